/*
 * Stand-in for a library that is not available here: a small working date and time with only the
 * members this project calls. Julian day 1 is 01JAN1900; a time is the julian day and the minutes
 * past midnight, and value() is julian*1440 + minutes.
 */
package hec.heclib.util;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.Year;
import java.util.Date;
import java.util.Locale;

public class HecTime {
    private static final String[] MONTHS = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN",
        "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
    /** Epoch day of julian day 0, 31DEC1899. */
    private static final long JULIAN_ZERO = LocalDate.of(1899, 12, 31).toEpochDay();
    /** Julian day of 01JAN1970, the start of java.util.Date's count. */
    private static final int JULIAN_1970 = (int) -JULIAN_ZERO;

    private boolean _defined;
    private int _julian;
    private int _minutes;
    /** Minutes this time lies ahead of UTC, as given to HecTime(Date, int). */
    private int _offsetMinutes;

    public HecTime() {
    }

    public HecTime(HecTime t) {
        set(t);
    }

    public HecTime(String date) {
        set(date, "0000");
    }

    /** The wall-clock time offsetMinutes ahead of UTC at the given instant. */
    public HecTime(Date date, int offsetMinutes) {
        long minutes = Math.floorDiv(date.getTime(), 60000L) + offsetMinutes;
        _julian = (int) Math.floorDiv(minutes, 1440L) + JULIAN_1970;
        _minutes = (int) Math.floorMod(minutes, 1440L);
        _offsetMinutes = offsetMinutes;
        _defined = true;
    }

    public long getTimeInMillis() {
        return ((long) (_julian - JULIAN_1970) * 1440 + _minutes - _offsetMinutes) * 60000L;
    }

    public void set(HecTime t) {
        _defined = t._defined;
        _julian = t._julian;
        _minutes = t._minutes;
        _offsetMinutes = t._offsetMinutes;
    }

    /** Sets the date ("ddMMMyyyy") and time ("HHMM"); text it cannot read leaves it undefined. */
    public void set(String date, String hhmm) {
        int[] jul = new int[1];
        datjul(date, jul);
        _defined = false;
        if (jul[0] == Integer.MIN_VALUE || hhmm == null || !hhmm.trim().matches("\\d{4}")) return;
        int hours = Integer.parseInt(hhmm.trim().substring(0, 2));
        int mins = Integer.parseInt(hhmm.trim().substring(2));
        if (hours > 24 || mins > 59) return;
        _julian = jul[0];
        _minutes = hours * 60 + mins;
        _offsetMinutes = 0;
        _defined = true;
    }

    public void setUndefined() {
        _defined = false;
    }

    public boolean isDefined() {
        return _defined;
    }

    public boolean greaterThan(HecTime t) {
        return value() > t.value();
    }

    /** Minutes since the start of julian day 0, or Integer.MIN_VALUE when undefined. */
    public int value() {
        return _defined ? _julian * 1440 + _minutes : Integer.MIN_VALUE;
    }

    public int year() {
        return localDate().getYear();
    }

    /** 1 for 1 January. */
    public int dayOfYear() {
        return localDate().getDayOfYear();
    }

    public int minutesSinceMidnight() {
        return _minutes;
    }

    /** The date as "ddMMMyyyy", or empty text when undefined. Only that style is provided. */
    public String date(int style) {
        return _defined ? juldat(_julian, style) : "";
    }

    /** The time as "HHMM", or empty text when undefined. */
    public String time() {
        return _defined ? String.format("%02d%02d", _minutes / 60, _minutes % 60) : "";
    }

    public static boolean isLeap(int year) {
        return Year.isLeap(year);
    }

    /** The julian day's date as "ddMMMyyyy", e.g. "01JAN1900" for day 1. Only that style is provided. */
    public static String juldat(int julian, int style) {
        LocalDate d = LocalDate.ofEpochDay(JULIAN_ZERO + julian);
        return String.format("%02d%s%04d", d.getDayOfMonth(), MONTHS[d.getMonthValue() - 1], d.getYear());
    }

    /**
     * Reads "ddMMMyyyy" (or "ddMMM", read in 1900) into jul[0]; text it cannot read sets
     * Integer.MIN_VALUE. Returns 0, or -1 on failure.
     */
    public static int datjul(String date, int[] jul) {
        jul[0] = Integer.MIN_VALUE;
        if (date == null) return -1;
        String text = date.trim().toUpperCase(Locale.ROOT);
        if (!text.matches("\\d{1,2}[A-Z]{3}(\\d{4})?")) return -1;
        int monthStart = Character.isDigit(text.charAt(1)) ? 2 : 1;
        int month = java.util.Arrays.asList(MONTHS).indexOf(text.substring(monthStart, monthStart + 3)) + 1;
        String yearText = text.substring(monthStart + 3);
        int year = yearText.isEmpty() ? 1900 : Integer.parseInt(yearText);
        try {
            LocalDate d = LocalDate.of(year, month, Integer.parseInt(text.substring(0, monthStart)));
            jul[0] = (int) (d.toEpochDay() - JULIAN_ZERO);
            return 0;
        } catch (DateTimeException e) {
            return -1;
        }
    }

    /** Converts minutes past midnight to hours and minutes: returns HHMM and sets its text. */
    public static int m2ihm(int minutes, stringContainer hhmm) {
        int ihm = (minutes / 60) * 100 + minutes % 60;
        hhmm.string = String.format("%04d", ihm);
        return ihm;
    }

    private LocalDate localDate() {
        return LocalDate.ofEpochDay(JULIAN_ZERO + _julian);
    }
}
