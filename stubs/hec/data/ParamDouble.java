/*
 * Stand-in for a library that is not available here: a value with its parameter id, unit system
 * and the number of decimal places it is shown with.
 */
package hec.data;

public class ParamDouble {
    private final double _value;
    private final int _paramId;
    private int _unitSystem;
    private final int _decimals;

    public ParamDouble(double value, int paramId, int unitSystem, int decimals) {
        _value = value;
        _paramId = paramId;
        _unitSystem = unitSystem;
        _decimals = decimals;
    }

    /** Shown in full, with no fixed number of decimals. */
    public ParamDouble(double value, int paramId) {
        this(value, paramId, 0, -1);
    }

    public void setUnitSystem(int unitSystem) {
        _unitSystem = unitSystem;
    }

    public double getValue() {
        return _value;
    }

    /** The value with its decimal places; a missing (infinite or NaN) value shows as empty text. */
    public String toString() {
        if (Double.isInfinite(_value) || Double.isNaN(_value)) return "";
        return _decimals < 0 ? Double.toString(_value) : String.format("%." + _decimals + "f", _value);
    }
}
