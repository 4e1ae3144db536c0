/*
 * Stand-in for a library that is not available here: a DefaultTableModel (whose addRow pads each
 * row to the column count) with editable flags per column, column parameters, a unit system and
 * a GMT offset in hours.
 */
package rma.swing.table;

import javax.swing.table.DefaultTableModel;

public class RmaTableModel extends DefaultTableModel {
    private boolean[] _editable;
    private int[] _columnParameters;
    private int _gmtOffset;

    public RmaTableModel() {
    }

    public RmaTableModel(String[] names, Object[][] data, boolean[] editable) {
        super(data, names);
        _editable = editable;
    }

    public boolean isCellEditable(int row, int col) {
        if (_editable == null) return super.isCellEditable(row, col);
        return col < _editable.length && _editable[col];
    }

    /** Removes every row. */
    public void clearAll() {
        setRowCount(0);
    }

    public void setColumnParameters(int[] params) {
        _columnParameters = params;
    }

    /** The table holds no unit system of its own: 0 unless a subclass knows its data's. */
    public int getUnitSystem() {
        return 0;
    }

    public void setGmtOffset(int hours) {
        _gmtOffset = hours;
    }

    public int getGmtOffset() {
        return _gmtOffset;
    }
}
