package hec.model;

import java.util.Vector;

/**
 * A paired-data curve: rows of an x value and its y value, kept in x order, with the parameters of
 * x and y, the unit system and the interpolation type.
 */
public class PairedValues {
    /** Rows in x order; each holds one y per curve. */
    protected Vector<ValueSet> _dataVector = new Vector<ValueSet>();
    int _paramXId;
    int _paramYId;
    int _unitSystem;
    int _interpolationType;

    public void addPair(double x, double y) {
        addRow(new ValueSet(x, new double[] {y}));
    }

    /** Puts the row in x order; a row with the same x is replaced. */
    protected void addRow(ValueSet vs) {
        int i = 0;
        while (i < _dataVector.size() && _dataVector.elementAt(i).xval < vs.xval) i++;
        if (i < _dataVector.size() && _dataVector.elementAt(i).xval == vs.xval) {
            _dataVector.setElementAt(vs, i);
        } else {
            _dataVector.insertElementAt(vs, i);
        }
    }

    public double[] getXArray() {
        double[] x = new double[_dataVector.size()];
        for (int i = 0; i < x.length; i++) x[i] = _dataVector.elementAt(i).xval;
        return x;
    }

    /** The y values of the first curve. */
    public double[] getYArray() {
        double[] y = new double[_dataVector.size()];
        for (int i = 0; i < y.length; i++) y[i] = _dataVector.elementAt(i).yval[0];
        return y;
    }

    public void setParamXId(int id) {
        _paramXId = id;
    }

    public int getParamXId() {
        return _paramXId;
    }

    public void setParamYId(int id) {
        _paramYId = id;
    }

    public int getParamYId() {
        return _paramYId;
    }

    public void setUnitSystem(int unitSystem) {
        _unitSystem = unitSystem;
    }

    public int getUnitSystem() {
        return _unitSystem;
    }

    public void setInterpolationType(int type) {
        _interpolationType = type;
    }

    public int getInterpolationType() {
        return _interpolationType;
    }
}
