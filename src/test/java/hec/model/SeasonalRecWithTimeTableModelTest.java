/*
 * Checks the table model that lists seasonal points as date-time rows in a given time zone. It
 * loads a single-value record and a multi-curve record, shows their times and values, and stores
 * the rows back as minutes since the start of the year. It also covers rows that move into the
 * next year and a default time for an empty record.
 */
package hec.model;

import static org.junit.jupiter.api.Assertions.*;

import hec.heclib.util.HecTime;
import hec.heclib.util.HecTimeArray;

import java.time.ZoneId;
import java.util.Date;

import org.junit.jupiter.api.Test;

class SeasonalRecWithTimeTableModelTest {
    static final int DAY = 1440, YEAR = 525600;
    static final ZoneId NEW_YORK = ZoneId.of("America/New_York");

    /**
     * Two curves, A and B, with three points each; the last point falls one year after the first,
     * and the rows are shown in New York time.
     */
    static SeasonalRecWithTimeTableModel twoCurves(int[] times) {
        SeasonalRecordExt sve = new SeasonalRecordExt();
        sve.setArrays(times, new double[][] {{1, 2, 1}, {10.5, 20, 10.5}}, new String[] {"A", "B"});
        return new SeasonalRecWithTimeTableModel(new String[] {"Date", "Time", "A", "B"}, sve,
            new boolean[] {true, true, true, true}, NEW_YORK);
    }

    @Test
    void showsARecordInItsZoneAndStoresTheSameMinutes() {
        SeasonalRecord sr = new SeasonalRecord();
        int[] times = {DAY + 360, 32 * DAY + 720, DAY + 360 + YEAR};
        sr.setArrays(times, new double[] {1.5, 2, 1.5});
        sr.setGmtOffset(-5);
        SeasonalRecWithTimeTableModel m = new SeasonalRecWithTimeTableModel(new String[] {"Date", "Time", "Value"}, sr,
            new boolean[] {true, true, true}, NEW_YORK);
        assertEquals(12, m.getRowCount());
        // The point at day 1 plus 360 minutes, with a GMT offset of -5, shows as 0100 on
        // 01JAN1970.
        assertEquals("01JAN1970 0100", m.getValueAt(0, 0).toString());
        // The date and time columns of a row return the same object.
        assertSame(m.getValueAt(1, 0), m.getValueAt(1, 1));
        assertEquals("1.50", m.getValueAt(0, 2).toString());

        SeasonalRecord out = new SeasonalRecord();
        m.storeData(out);
        // Storing gives back exactly the minutes loaded, so the zone shift used for display is
        // undone on the way back.
        assertArrayEquals(times, out.getTimeArray());
        assertArrayEquals(new double[] {1.5, 2, 1.5}, out.getDataArray());
        assertEquals(-5, out.getGmtOffset());
    }

    @Test
    void storesCurvesOfARecordExt() {
        int[] times = {DAY + 90, 182 * DAY + 1000, DAY + 90 + YEAR};
        SeasonalRecWithTimeTableModel m = twoCurves(times);
        assertEquals("10.5", m.getValueAt(0, 3).toString());
        SeasonalRecordExt out = new SeasonalRecordExt();
        m.storeData(out);
        assertArrayEquals(times, out.getTimeArray());
        assertArrayEquals(new double[] {1, 2, 1}, out.getDataArray()[0]);
        assertArrayEquals(new double[] {10.5, 20, 10.5}, out.getDataArray()[1]);
        assertArrayEquals(new String[] {"A", "B"}, out.getCurveLabels());
        assertEquals(2, out.getDataArray().length);

        // a row typed after two blank rows, with its second curve left empty, is kept
        HecTimeArray t = new HecTimeArray(1);
        // A Date 243 days after the epoch, entered in row 4 with only curve A filled in.
        t.setElementAt(new HecTime(new Date((243L * DAY) * 60000), 0), 0);
        m.setValueAt(t, 4, 0);
        m.setValueAt("3", 4, 2);
        m.storeData(out);
        // The typed row is stored as 244*DAY between the loaded points, the blank rows 2 and 3 add
        // nothing, and the empty curve B value becomes Double.NEGATIVE_INFINITY.
        assertArrayEquals(new int[] {DAY + 90, 182 * DAY + 1000, 244 * DAY, DAY + 90 + YEAR}, out.getTimeArray());
        assertArrayEquals(new double[] {1, 2, 3, 1}, out.getDataArray()[0]);
        assertArrayEquals(new double[] {10.5, 20, Double.NEGATIVE_INFINITY, 10.5}, out.getDataArray()[1]);
    }

    @Test
    void decemberToJanuaryWithTwoCurvesMovesOneYear() {
        // Day 349 is mid-December and the January row at day 15 falls before it, so that row is
        // stored a year on, at 15*DAY + YEAR; the end point stays at 349*DAY + YEAR, which is
        // still after it.
        SeasonalRecWithTimeTableModel m = twoCurves(new int[] {349 * DAY, 15 * DAY, 349 * DAY + YEAR});
        SeasonalRecordExt out = new SeasonalRecordExt();
        m.storeData(out);
        assertArrayEquals(new int[] {349 * DAY, 15 * DAY + YEAR, 349 * DAY + YEAR}, out.getTimeArray());
        assertArrayEquals(new double[] {1, 2, 1}, out.getDataArray()[0]);
        assertArrayEquals(new double[] {10.5, 20, 10.5}, out.getDataArray()[1]);
    }

    @Test
    void defaultTimeFillsTheFirstRowOfAnEmptyRecord() {
        SeasonalRecWithTimeTableModel m = new SeasonalRecWithTimeTableModel(new String[] {"Date", "Time", "Value"},
            new boolean[] {true, true, true}, ZoneId.of("UTC"));
        // A default time that parses fills row 0 of an empty record, giving one more row than the
        // unparsable default below.
        m.setSeasonalRecord(new SeasonalRecord(), "15Mar 0600");
        assertEquals(11, m.getRowCount());
        assertEquals("15MAR1970 0600", m.getValueAt(0, 1).toString());

        m.setSeasonalRecord(new SeasonalRecord(), "not a time");
        assertEquals(10, m.getRowCount());
        assertEquals("", m.getValueAt(0, 0).toString());
    }
}
