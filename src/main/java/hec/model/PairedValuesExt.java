package hec.model;

import hec.io.AsciiSerializable;
import hec.io.PairedDataContainer;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * A family of paired-data curves that share their x values: each row holds one y per curve, and
 * each curve may have a label. Values between rows are interpolated linearly in x; outside the x
 * range the end row's value is used.
 */
public class PairedValuesExt extends PairedValues implements AsciiSerializable, Cloneable {
    protected String[] _curveLabels;
    /** The rows' x values for the interval search, built by init and dropped by clearValues. */
    transient double[] _xValues;

    /** Builds the x values that interpolation searches. */
    public void init() {
        _xValues = getXArray();
    }

    /** Drops the values derived from the rows; the rows and labels stay. */
    public void clearValues() {
        _xValues = null;
    }

    /**
     * Takes the container's x ordinates, the y ordinates of each curve and the curve labels in
     * place of the rows held; false, and no change, when it holds no curve for every x.
     */
    public boolean setData(PairedDataContainer pdc) {
        if (pdc == null || pdc.xOrdinates == null || pdc.yOrdinates == null || pdc.yOrdinates.length < 1) return false;
        for (double[] y : pdc.yOrdinates) {
            if (y == null || y.length < pdc.xOrdinates.length) return false;
        }
        _dataVector.clear();
        for (int i = 0; i < pdc.xOrdinates.length; i++) {
            double[] yvals = new double[pdc.yOrdinates.length];
            for (int k = 0; k < yvals.length; k++) yvals[k] = pdc.yOrdinates[k][i];
            addPair(pdc.xOrdinates[i], yvals);
        }
        _curveLabels = pdc.labels;
        return true;
    }

    public void addPair(double x, double[] yvals) {
        addRow(new ValueSet(x, yvals));
    }

    protected void addRow(ValueSet vs) {
        super.addRow(vs);
        _xValues = null;
    }

    public int size() {
        return _dataVector.size();
    }

    public double getXValue(int i) {
        return _dataVector.elementAt(i).xval;
    }

    public double getYValue(int i, int k) {
        return _dataVector.elementAt(i).yval[k];
    }

    public int getNumberCurves() {
        return size() == 0 ? 0 : _dataVector.elementAt(0).yval.length;
    }

    /** True when there is at least one row to interpolate from. */
    public boolean canInterpX() {
        return size() > 0;
    }

    public double interpolate(double x) {
        return interpolate(x, 0);
    }

    /** The value of curve k at x; Double.NEGATIVE_INFINITY when there are no rows. */
    public double interpolate(double x, int k) {
        int n = size();
        if (n == 0) return Double.NEGATIVE_INFINITY;
        if (_xValues == null || _xValues.length != n) _xValues = getXArray();
        if (x <= _xValues[0]) return getYValue(0, k);
        if (x >= _xValues[n - 1]) return getYValue(n - 1, k);
        int i = Arrays.binarySearch(_xValues, x);
        if (i >= 0) return getYValue(i, k);
        i = -i - 2;
        double fact = (x - _xValues[i]) / (_xValues[i + 1] - _xValues[i]);
        return getYValue(i, k) + fact * (getYValue(i + 1, k) - getYValue(i, k));
    }

    /** The field's value in this object, or null when it cannot be read. */
    public Object getFieldObject(Field fld) {
        try {
            return fld.get(this);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Sets the field in this object; false when it cannot be written or the value does not fit. */
    public boolean setFieldObject(Field fld, Object fobj) {
        try {
            fld.set(this, fobj);
            return true;
        } catch (IllegalAccessException | IllegalArgumentException e) {
            return false;
        }
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
