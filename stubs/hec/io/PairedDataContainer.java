/*
 * Stand-in for a library that is not available here: paired data as x ordinates, the y ordinates
 * of each curve (yOrdinates[curve][ordinate]) and a label per curve.
 */
package hec.io;

public class PairedDataContainer {
    public double[] xOrdinates;
    public double[][] yOrdinates;
    public String[] labels;
}
