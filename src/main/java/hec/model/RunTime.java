package hec.model;

/**
 * A time of a run, as the julian day and the minutes past midnight.
 */
public class RunTime {
    public int hecJul;
    public int hecMin;
}
