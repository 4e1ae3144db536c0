package hec.model;

import hec.heclib.util.HecTime;

/**
 * A step of a run, at the time it holds.
 */
public class RunTimeStep {
    private final HecTime _hecTime;

    public RunTimeStep(HecTime hecTime) {
        _hecTime = hecTime;
    }

    public HecTime getHecTime() {
        return _hecTime;
    }
}
