/*
 * Checks a seasonal family of paired-data curves, interpolated first in x within each dated curve
 * and then in time across the curves, under the linear, step and spline time rules. It covers
 * building the family from a container, a seasonal record and a single curve. It takes dates as
 * minutes, HecTime, run steps and run times, and it also checks copying, scaling and year
 * counting.
 */
package hec.model;

import static org.junit.jupiter.api.Assertions.*;

import hec.heclib.util.HecTime;
import hec.io.PairedDataContainer;

import org.junit.jupiter.api.Test;

class SeasonalPairedValuesTest {
    /**
     * Minutes since the start of the year, 1440 per day: JAN16 is day 16, halfway between JAN1 and
     * JAN31; JUL1 is day 182 and OCT1 is day 274.
     */
    static final int JAN1 = 1440, JAN16 = 23040, JAN31 = 44640, JUL1 = 262080, OCT1 = 394560;

    /** x rows 0 and 10; curves on 01JAN, 31JAN and 01JUL. */
    static SeasonalPairedValues family() {
        PairedDataContainer pdc = new PairedDataContainer();
        pdc.xOrdinates = new double[] {0, 10};
        pdc.yOrdinates = new double[][] {{10, 30}, {20, 40}, {0, 20}};
        pdc.labels = new String[] {"01JAN", "31JAN", "01JUL"};
        SeasonalPairedValues spv = new SeasonalPairedValues();
        assertTrue(spv.setData(pdc));
        return spv;
    }

    @Test
    void interpolatesInXThenInTimeByEachRule() {
        SeasonalPairedValues spv = family();
        assertArrayEquals(new int[] {JAN1, JAN31, JUL1}, spv.getTimeArray());
        // At x 0 the JAN1 curve gives 10 and the JAN31 curve gives 20, and JAN16 sits at
        // (23040-1440)/(44640-1440) = 0.5 between them, so 15; at x 5 the two curves give 20 and
        // 30, so 25.
        assertEquals(15., spv.interpolate(JAN16, 0.), 1e-9);
        assertEquals(25., spv.interpolate(JAN16, 5.), 1e-9);
        // past the last curve it heads back to the first one a year on
        assertEquals(5., spv.interpolate(OCT1, 0.), 1e-9);
        // x 100 lies past the last row, so the JAN1 curve's end value of 30 is used.
        assertEquals(30., spv.interpolate(JAN1, 100.), 1e-9);

        spv.setTimeInterpolationType(2);
        // Time rule 2 holds the value of the curve at or before the date, so JAN16 still gives the
        // JAN1 value.
        assertEquals(10., spv.interpolate(JAN16, 0.), 1e-9);
        assertEquals(20., spv.interpolate(JAN31, 0.), 1e-9);

        spv.setTimeInterpolationType(1);
        // Rule 1 passes exactly through the curve values, as at JAN31, but bends between them and
        // can fall below every value, as at OCT1.
        assertEquals(15.21236221926411, spv.interpolate(JAN16, 0.), 1e-6);
        assertEquals(-11.295688600317668, spv.interpolate(OCT1, 0.), 1e-6);
        assertEquals(20., spv.interpolate(JAN31, 0.), 1e-9);
    }

    @Test
    void interpolatesThroughHecTimeWithLeapYears() {
        SeasonalPairedValues spv = family();
        assertEquals(15., spv.interpolate(new HecTime("16JAN2001"), 0.), 1e-9);
        assertEquals(0., spv.interpolate(new HecTime("01JUL2001"), 0.), 1e-9);
        // In the leap year 2000, 01JUL still lands on the JUL1 curve and gives its 0.
        assertEquals(0., spv.interpolate(new HecTime("01JUL2000"), 0.), 1e-9);
        assertEquals(0., spv.interpolate(new RunTimeStep(new HecTime("01JUL2000")), 0.), 1e-9);
        RunTime rt = new RunTime();
        rt.hecJul = 16;
        // A RunTime with julian day 16 and no minutes gives the same 15 as 16JAN.
        assertEquals(15., spv.interpolate(rt, 0.), 1e-9);
    }

    @Test
    void setsDataFromARecordAndFromACurve() {
        SeasonalRecord sr = new SeasonalRecord();
        sr.setArrays(new int[] {JAN1, JAN31, JAN1 + 525600}, new double[] {10, 20, 10});
        SeasonalPairedValues spv = new SeasonalPairedValues();
        spv.setData(sr);
        assertEquals(2, spv.getNumberCurves());
        // The record's points become curves that hold one value for every x, so JAN16 gives 15 at
        // any x, here 123.
        assertEquals(15., spv.interpolate(JAN16, 123.), 1e-9);
        assertEquals(" ", SeasonalPairedValues.getDateString(-1));

        PairedValues pv = new PairedValues();
        pv.addPair(0, 1);
        pv.addPair(10, 3);
        pv.setParamYId(4);
        SeasonalPairedValues single = new SeasonalPairedValues();
        single.setData(pv, "01MAR");
        assertEquals(2., single.interpolate(new HecTime("05MAY2003"), 5.), 1e-9);
        assertEquals(4, single.getParamYId());
        assertEquals(SeasonalPairedValues.getJulianMinute("01MAR"), single.getTimeArray()[0]);

        assertFalse(new SeasonalPairedValues().setData(new PairedDataContainer()));
    }

    @Test
    void copiesScalesAndCountsYears() {
        SeasonalPairedValues spv = family();
        PairedValues pv = spv.getPairedValues();
        assertArrayEquals(new double[] {0, 10}, pv.getXArray());
        assertArrayEquals(new double[] {10, 30}, pv.getYArray());

        SeasonalPairedValues copy = spv.clone();
        copy.scaleValues(2.);
        assertEquals(30., copy.interpolate(JAN16, 0.), 1e-9);
        assertEquals(15., spv.interpolate(JAN16, 0.), 1e-9);
        assertEquals(1, spv.getYears());

        SeasonalPairedValues waterYear = new SeasonalPairedValues();
        waterYear.setArrays(new double[] {0}, new double[][] {{1}, {2}},
            new int[] {SeasonalPairedValues.getJulianMinute("01OCT"), SeasonalPairedValues.getJulianMinute("01NOV1901")});
        assertEquals(2, waterYear.getYears());
        assertArrayEquals(new String[] {"01OCT", "01NOV"}, waterYear._curveLabels);
    }
}
