package hec.model;

/**
 * A seasonal curve as times in minutes and one value at each time, with the parameter id, the
 * unit system and the GMT offset in hours.
 */
public class SeasonalRecord {
    int[] _timeArray;
    double[] _dataArray;
    int _parameterId;
    int _unitSystem;
    int _gmtOffset;

    public int[] getTimeArray() {
        return _timeArray;
    }

    public double[] getDataArray() {
        return _dataArray;
    }

    public void setArrays(int[] timeArray, double[] dataArray) {
        _timeArray = timeArray;
        _dataArray = dataArray;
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
