/*
 * Checks the table model that lists seasonal points by date alone, for a single-value record and
 * for a multi-curve record. It covers the rows shown, edits typed as dates and values, and storing
 * back as minutes since the start of the year with the closing point rebuilt.
 */
package hec.model;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SeasonalRecordTableModelTest {
    static final int DAY = 1440, YEAR = 525600;

    @Test
    void showsAndStoresASeasonalRecord() {
        SeasonalRecord sr = new SeasonalRecord();
        // Days 1, 91 and 182 are 01JAN, 01APR and 01JUL; the fourth point closes the curve one
        // year after the first, with the first point's value.
        sr.setArrays(new int[] {DAY, 91 * DAY, 182 * DAY, DAY + YEAR}, new double[] {1.5, 2.25, 3, 1.5});
        sr.setParameterId(7);
        sr.setUnitSystem(2);
        SeasonalRecordTableModel m = new SeasonalRecordTableModel(new String[] {"Date", "Value"}, sr, new boolean[] {true, true});
        assertEquals(13, m.getRowCount());
        assertEquals("01APR", m.getValueAt(1, 0));
        assertEquals("2.25", m.getValueAt(1, 1).toString());
        assertEquals("01JUL", m.getValueAt(2, 0));

        // a date earlier than the row before it starts the next year
        m.setValueAt("01NOV", 3, 0);
        m.setValueAt("4", 3, 1);
        m.setValueAt("01FEB", 4, 0);
        m.setValueAt("5", 4, 1);
        m.setValueAt("01MAR", 5, 0);
        m.setValueAt("", 5, 1);
        SeasonalRecord out = new SeasonalRecord();
        m.storeData(out);
        // 01NOV is day 305. 01FEB comes before it, so it is stored in the next year as 365 + 32 =
        // 397. The 01MAR row has no value and is dropped. The closing point repeats the first
        // value on 01JAN of the year after the last row, DAY + 2*YEAR.
        assertArrayEquals(new int[] {DAY, 91 * DAY, 182 * DAY, 305 * DAY, 397 * DAY, DAY + 2 * YEAR}, out.getTimeArray());
        assertArrayEquals(new double[] {1.5, 2.25, 3, 4, 5, 1.5}, out.getDataArray());
        assertEquals(7, out.getParameterId());
        assertEquals(2, out.getUnitSystem());

        // Loading a null record still leaves a table, here of 13 rows.
        m.setSeasonalRecord((SeasonalRecord) null, "");
        assertEquals(13, m.getRowCount());
    }

    @Test
    void showsAndStoresCurvesOfASeasonalRecordExt() {
        SeasonalRecordExt sve = new SeasonalRecordExt();
        sve.setArrays(new int[] {DAY, 182 * DAY, DAY + YEAR}, new double[][] {{1, 2, 1}, {10, 20, 10}}, new String[] {"A", "B"});
        sve.setParameterId(3);
        SeasonalRecordTableModel m = new SeasonalRecordTableModel(new String[] {"Date", "A", "B"}, sve, new boolean[] {true, true, true});
        assertEquals(12, m.getRowCount());
        assertEquals("20.0", m.getValueAt(1, 2).toString());

        m.setValueAt("01MAR", 2, 0);
        m.setValueAt("3", 2, 1);
        m.setValueAt("30", 2, 2);
        SeasonalRecordExt out = new SeasonalRecordExt();
        m.storeData(out);
        // 01MAR (day 60) comes before 01JUL, so it moves to the next year as 365 + 60 = 425, and
        // the closing point moves on to DAY + 2*YEAR along with it.
        assertArrayEquals(new int[] {DAY, 182 * DAY, 425 * DAY, DAY + 2 * YEAR}, out.getTimeArray());
        assertArrayEquals(new double[] {1, 2, 3, 1}, out.getDataArray()[0]);
        assertArrayEquals(new double[] {10, 20, 30, 10}, out.getDataArray()[1]);
        assertArrayEquals(new String[] {"A", "B"}, out.getCurveLabels());
        assertEquals(3, out.getParameterId());
    }

    @Test
    void extRecordKeepsRowsAfterBlanksMissingValuesAndAnEmptyStore() {
        SeasonalRecordExt sve = new SeasonalRecordExt();
        sve.setArrays(new int[] {DAY, 182 * DAY, DAY + YEAR},
            new double[][] {{1, 2, 1}, {10, Double.NEGATIVE_INFINITY, 10}}, new String[] {"A", "B"});
        String[] cols = {"Date", "A", "B"};
        boolean[] editable = {true, true, true};
        SeasonalRecordTableModel m = new SeasonalRecordTableModel(cols, sve, editable);
        // two blank rows lie between the loaded rows and a typed one
        m.setValueAt("01SEP", 4, 0);
        m.setValueAt("3", 4, 1);
        m.setValueAt("30", 4, 2);
        SeasonalRecordExt out = new SeasonalRecordExt();
        m.storeData(out);
        // 01SEP is day 244, after 01JUL, so it stays in the first year. The blank rows 2 and 3 add
        // nothing, the loaded missing value stays Double.NEGATIVE_INFINITY, and the closing point
        // remains DAY + YEAR.
        assertArrayEquals(new int[] {DAY, 182 * DAY, 244 * DAY, DAY + YEAR}, out.getTimeArray());
        assertArrayEquals(new double[] {1, 2, 3, 1}, out.getDataArray()[0]);
        assertArrayEquals(new double[] {10, Double.NEGATIVE_INFINITY, 30, 10}, out.getDataArray()[1]);

        // an empty table stores only the end point, which reloads as the default-year row
        SeasonalRecordExt empty = new SeasonalRecordExt();
        new SeasonalRecordTableModel(cols, editable).storeData(empty);
        m.setSeasonalRecord(empty, "1990");
        assertEquals(11, m.getRowCount());
        assertEquals("1990", m.getValueAt(0, 0));
    }
}
