/*
 * Base for repeat schedules that compute the start and end time of the next event from a start/end
 * range and step times. getNextRepeatTime checks the inputs, calls nextRepeatTime, which by
 * default hands a fresh two-element array to the subclass's getNextTime, and then clamps every
 * returned end time to the optional end date. The repeat count is kept at 1 or more. Reflection
 * accessors read and write this object's fields by Field, returning null or false on failure.
 */
package hec.model;

import hec.heclib.util.HecTime;
import hec.io.AsciiSerializable;

import java.lang.reflect.Field;

/**
 * <p>Base class for different types of repeat intervals. A repeat interval's job
 * is to calculate the next time an event can start.</p>
 *
 */
public abstract class RepeatInterval implements AsciiSerializable, Cloneable {

    public synchronized Object clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly, so the mutable end date is copied to keep the clone
        // and the original from sharing one HecTime.
        RepeatInterval ri = (RepeatInterval)super.clone();
        if (_endDate != null)
            ri._endDate = new HecTime(_endDate);
        return ri;
    }

    public static final int    NO_REPEAT = 0;
    public static final int    DAILY_REPEAT = 1;
    public static final int    WEEKLY_REPEAT = 2;
    public static final int    MONTHLY_REPEAT = 3;
    public static final int    YEARLY_REPEAT = 4;

    protected HecTime _endDate;
    protected int _repeatNumber = 1;

    public abstract int getRepeatType();

    /** Returns the number of times to repeat the event.
        <P>Default value is 1.
    */
    public int getRepeatNumber() {
        // This also repairs values below 1 that reached the field without going through the
        // setter; for example, 0 becomes 1 and is stored.
        if (_repeatNumber < 1) _repeatNumber = 1;
        return _repeatNumber;
    }

    /** Sets the number of times to repeat the event.
    */
    public void setRepeatNumber(int num) {
        if (num < 1) num = 1;
        _repeatNumber = num;
    }


    /** Returns the end date of the last event that can start.
        Default value is NULL.
    */

    public HecTime getEndDate() {
        return _endDate;
    }

    /** Sets the end date of the last event that can start.
    */
    public void setEndDate(HecTime endDate) {
        // Passing null does not drop the reference: an existing end date is marked undefined, so
        // getEndDate then returns an undefined HecTime, not null, and no clamping happens.
        if (endDate == null) {
            if (_endDate != null) {
                _endDate.setUndefined();
            }
            return;
        }
        // The argument is copied or its value is copied in, so later changes to the caller's
        // HecTime do not reach this object.
        if (_endDate == null) {
            _endDate = new HecTime(endDate);
        }else{
            _endDate.set(endDate);
        }
    }

    public HecTime[] getNextRepeatTime(HecTime startTime, HecTime stepStartTime, HecTime endTime, HecTime stepEndTime) {
        //  Make sure that the two times are defined.
        if (startTime == null || endTime == null || !startTime.isDefined() || !endTime.isDefined())
            return new HecTime[0];

        //  Calculate and store the start date/times of the next event.
        HecTime[] times = nextRepeatTime(startTime, stepStartTime, endTime, stepEndTime);

        // Times come in start/end pairs, so only odd indices are end times; for [s0,e0,s1,e1]
        // indices 1 and 3 are checked. An end later than _endDate is overwritten in place, and
        // start times are never clamped.
        if (times.length > 0 && this._endDate != null && _endDate.isDefined()) {
            //  Check to make sure that the end times do not go beyond _endDate.
            for (int i = 1; i < times.length; i += 2) {
                endTime = times[i];
                if (endTime.greaterThan(_endDate)) {
                    endTime.set(_endDate);
                }
            }
        }
        return times;
    }

    /** Returns an array containing the start and end times of the
        next event. The array contains two elements for each
        result pair.
    */
    protected HecTime[] nextRepeatTime(HecTime startTime, HecTime stepStartTime, HecTime endTime, HecTime stepEndTime) {
        //  Create an array to store the two times.
        HecTime[] times = new HecTime[2];
        // The default result holds exactly one start/end pair, filled in by the subclass;
        // overriding nextRepeatTime lets a subclass return more pairs.
        times[0] = new HecTime();
        times[1] = new HecTime();
        getNextTime(startTime, stepStartTime, endTime, stepEndTime, times);
        return times;
    }

    // This is used by derived classes for calculating the start
    // and end times for the next event.
    protected abstract void getNextTime(HecTime startTime, HecTime stepStartTime, HecTime endTime, HecTime stepEndTime,
                                HecTime[] times);

    /**
     * Returns the field Object.
     */
    public Object getFieldObject(Field fld) {
        // An inaccessible field yields null, the same as a field whose value is null.
        try {
            return fld.get(this);
        } catch (IllegalAccessException e) {
        }
        return null;
    }

    /** Sets the value of this field for the specified object.
     */
    public boolean setFieldObject(Field fld, Object fobj) {
        // Returns false both for an inaccessible field and for a value of the wrong type.
        try {
            fld.set(this, fobj);
        } catch (IllegalAccessException e) {
            return false;
        } catch (IllegalArgumentException e) {
            return false;
        }
        return true;
    }
}
