/*
 * Stand-in for a library that is not available here: an array of HecTime shown in a time zone,
 * with only the members this project calls.
 */
package hec.heclib.util;

import java.util.Date;
import java.util.TimeZone;

public class HecTimeArray {
    private final HecTime[] _times;
    private TimeZone _timeZone = TimeZone.getTimeZone("UTC");

    public HecTimeArray(int size) {
        _times = new HecTime[size];
    }

    public void setElementAt(HecTime t, int i) {
        _times[i] = t;
    }

    public HecTime element(int i) {
        return _times[i];
    }

    public void setTimeZone(TimeZone tz) {
        _timeZone = tz;
    }

    /** The first element as "ddMMMyyyy HHMM" in this array's zone; empty text for an empty array. */
    public String toString() {
        if (_times.length == 0 || _times[0] == null) return "";
        long millis = _times[0].getTimeInMillis();
        HecTime local = new HecTime(new Date(millis), _timeZone.getOffset(millis) / 60000);
        return local.date(4) + " " + local.time();
    }
}
