package create;

import static create.CreateJobTest.millis;
import static org.junit.Assert.assertEquals;

import app.util.DateTimeHelper;
import app.util.RecurrenceFormatter;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules a saved repeat rests on: the next run per repeat code and the repeat description.
 */
@RunWith(RobolectricTestRunner.class)
public class RecurrenceRulesTest {

    private final DateTimeHelper helper = new DateTimeHelper(RuntimeEnvironment.getApplication());

    /** Next run after the given one at 09:30 (or at the given hour and minute). */
    private long next(String code, int count, int year, int month, int day, int option) {
        return helper.nextOccurrence(code, count, year, month, day, 9, 30, option);
    }

    @Test
    public void nextRunPerRepeatCode() {
        // 30 January 2099 is a Friday
        assertEquals(millis(2099, Calendar.FEBRUARY, 1, 1, 30), helper.nextOccurrence("H", 2, 2099, Calendar.JANUARY, 31, 23, 30, 31));
        // Hourly on Monday and Friday skips the weekend
        assertEquals(millis(2099, Calendar.FEBRUARY, 2, 0, 30), helper.nextOccurrence("H-26", 1, 2099, Calendar.JANUARY, 30, 23, 30, 30));
        assertEquals(millis(2099, Calendar.FEBRUARY, 2, 9, 30), next("D", 3, 2099, Calendar.JANUARY, 30, 30));
        assertEquals(millis(2099, Calendar.FEBRUARY, 14, 9, 30), next("W", 2, 2099, Calendar.JANUARY, 31, 31));
        assertEquals(millis(2099, Calendar.FEBRUARY, 2, 9, 30), next("WD-26", 1, 2099, Calendar.JANUARY, 30, 30));
        // Second Monday, then a January with five Fridays: the fourth is not the last
        assertEquals(millis(2099, Calendar.FEBRUARY, 9, 9, 30), next("Nth-2", 2, 2099, Calendar.JANUARY, 12, 12));
        assertEquals(millis(2099, Calendar.JANUARY, 23, 9, 30), next("Nth-6", 4, 2098, Calendar.DECEMBER, 25, 25));
        assertEquals(millis(2099, Calendar.JANUARY, 30, 9, 30), next("Nth-6", 5, 2098, Calendar.DECEMBER, 25, 25));
        assertEquals(millis(2099, Calendar.FEBRUARY, 27, 9, 30), next("Nth-6", 5, 2099, Calendar.JANUARY, 30, 30));
        // Days of the month: February has no 31st
        assertEquals(millis(2099, Calendar.FEBRUARY, 1, 9, 30), next("Mdt-1-15", 1, 2099, Calendar.JANUARY, 15, 15));
        assertEquals(millis(2099, Calendar.MARCH, 31, 9, 30), next("Mdt-31", 1, 2099, Calendar.JANUARY, 31, 31));
    }

    @Test
    public void monthAndYearEnds() {
        // Monthly from the 31st: the month's last day, then back to the 31st
        assertEquals(millis(2099, Calendar.FEBRUARY, 28, 9, 30), next("M", 1, 2099, Calendar.JANUARY, 31, 31));
        assertEquals(millis(2096, Calendar.FEBRUARY, 29, 9, 30), next("M", 1, 2096, Calendar.JANUARY, 31, 31));
        assertEquals(millis(2099, Calendar.MARCH, 31, 9, 30), next("M", 1, 2099, Calendar.FEBRUARY, 28, 31));
        assertEquals(millis(2099, Calendar.APRIL, 28, 9, 30), next("M", 2, 2099, Calendar.FEBRUARY, 28, 28));
        // Yearly from 29 February: the 28th until the next leap year; 2100 is none
        assertEquals(millis(2097, Calendar.FEBRUARY, 28, 9, 30), next("Y", 1, 2096, Calendar.FEBRUARY, 29, 29));
        assertEquals(millis(2096, Calendar.FEBRUARY, 29, 9, 30), next("Y", 1, 2095, Calendar.FEBRUARY, 28, 29));
        assertEquals(millis(2100, Calendar.FEBRUARY, 28, 9, 30), next("Y", 1, 2099, Calendar.FEBRUARY, 28, 29));
    }

    @Test
    public void repeatDescriptions() {
        RecurrenceFormatter f = new RecurrenceFormatter();
        f.init(RuntimeEnvironment.getApplication());
        assertEquals("One time", f.describe(1, "NA"));
        assertEquals("Hourly", f.describe(1, "H"));
        assertEquals("Daily", f.describe(1, "D"));
        assertEquals("Weekly", f.describe(1, "W"));
        assertEquals("Monthly", f.describe(1, "M"));
        assertEquals("Yearly", f.describe(1, "Y"));
        assertEquals("Every 5 days", f.describe(5, "D"));
        // Hourly on chosen days: one day, a run, six days (around the missing one), others
        assertEquals("Hourly (Monday)", f.describe(1, "H-2"));
        assertEquals("Hourly (Mon-Fri)", f.describe(1, "H-23456"));
        assertEquals("Hourly (Wed-Sun)", f.describe(1, "H-14567"));
        assertEquals("Every 3 hours (Fri-Wed)", f.describe(3, "H-123467"));
        assertEquals("Hourly (Sun, Tue, Sat)", f.describe(1, "H-137"));
        assertEquals("Hourly (Su, Tu, Th, Sa)", f.describe(1, "H-1357"));
        assertEquals("Every Wednesday", f.describe(1, "WD-4"));
        assertEquals("Every day except Saturday", f.describe(1, "WD-123456"));
        assertEquals("Every Mon, Wed, Fri", f.describe(1, "WD-246"));
        assertEquals("Monthly on the first Sunday", f.describe(1, "Nth-1"));
        assertEquals("Monthly on the last Friday", f.describe(5, "Nth-6"));
        assertEquals("Monthly (1st, 2nd, 3rd, 22nd, 31st)", f.describe(1, "Mdt-1-2-3-22-31"));
    }
}
