package hec.model;

/**
 * A family of seasonal curves: times in minutes, values per curve ([curve][time]) and a label per
 * curve, with the parameter id, the unit system and the GMT offset in hours.
 */
public class SeasonalRecordExt {
    int[] _timeArray;
    double[][] _dataArray;
    String[] _curveLabels;
    int _parameterId;
    int _unitSystem;
    int _gmtOffset;

    public int[] getTimeArray() {
        return _timeArray;
    }

    public double[][] getDataArray() {
        return _dataArray;
    }

    public String[] getCurveLabels() {
        return _curveLabels;
    }

    public void setArrays(int[] timeArray, double[][] dataArray, String[] curveLabels) {
        _timeArray = timeArray;
        _dataArray = dataArray;
        _curveLabels = curveLabels;
    }

    public int getParameterId() {
        return _parameterId;
    }

    public void setParameterId(int id) {
        _parameterId = id;
    }

    public int getUnitSystem() {
        return _unitSystem;
    }

    public void setUnitSystem(int unitSystem) {
        _unitSystem = unitSystem;
    }

    public int getGmtOffset() {
        return _gmtOffset;
    }

    public void setGmtOffset(int hours) {
        _gmtOffset = hours;
    }
}
