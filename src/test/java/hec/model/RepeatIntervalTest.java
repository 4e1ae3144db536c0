/*
 * Checks the end-date clamp, the empty result for an undefined start and the floor on the repeat
 * count. It uses a subclass whose next event simply spans the step it is given.
 */
package hec.model;

import static org.junit.jupiter.api.Assertions.*;

import hec.heclib.util.HecTime;

import org.junit.jupiter.api.Test;

class RepeatIntervalTest {
    /** The next event runs from the step start to the step end. */
    static class StepRepeat extends RepeatInterval {
        public int getRepeatType() {
            return DAILY_REPEAT;
        }

        protected void getNextTime(HecTime start, HecTime stepStart, HecTime end, HecTime stepEnd, HecTime[] times) {
            times[0].set(stepStart);
            times[1].set(stepEnd);
        }
    }

    @Test
    void clampsEndTimesToTheEndDateOnly() {
        StepRepeat ri = new StepRepeat();
        HecTime endDate = new HecTime("10JAN2020");
        ri.setEndDate(endDate);
        // Moving the caller's HecTime after setEndDate must not move the clamp, which stays at
        // 10JAN2020.
        endDate.set("01JAN2030", "0000");
        HecTime start = new HecTime("01JAN2020");
        HecTime[] times = ri.getNextRepeatTime(start, new HecTime("12JAN2020"), start, new HecTime("15JAN2020"));
        // Only the end time is clamped: the start, 12JAN2020, lies past the end date yet is kept.
        assertEquals("12JAN2020", times[0].date(4));
        assertEquals("10JAN2020", times[1].date(4));

        // With no end date, the step end 15JAN2020 comes back unchanged.
        ri.setEndDate(null);
        times = ri.getNextRepeatTime(start, start, start, new HecTime("15JAN2020"));
        assertEquals("15JAN2020", times[1].date(4));
    }

    @Test
    void undefinedStartGivesNoTimes() {
        HecTime end = new HecTime("15JAN2020");
        assertEquals(0, new StepRepeat().getNextRepeatTime(new HecTime(), end, end, end).length);
    }

    @Test
    void repeatCountStaysAtLeastOne() {
        StepRepeat ri = new StepRepeat();
        ri.setRepeatNumber(0);
        assertEquals(1, ri.getRepeatNumber());
        // A count written below one straight into the field still reads back as one.
        ri._repeatNumber = -3;
        assertEquals(1, ri.getRepeatNumber());
        ri.setRepeatNumber(4);
        assertEquals(4, ri.getRepeatNumber());
    }
}
