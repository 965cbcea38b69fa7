/*
 * Drives the create screen through its real repeat dialogs under Robolectric and checks what each
 * choice stores, and how the dialogs react to edge choices. The setup and the static helpers
 * (click, open, top, pickDate, pickTime, save, millis, ctx) come from CreateJobTest, so these
 * tests share its state handling. startOn builds a screen and sets its start. saved applies one
 * repeat through a lambda on that screen, saves it and reads the row back by title, and
 * assertRepeat compares the stored code, interval, text, next run and start. In the first test one
 * screen saves every kind in turn, so each step depends on the ones before it.
 */
package create;

import static create.CreateJobTest.click;
import static create.CreateJobTest.ctx;
import static create.CreateJobTest.millis;
import static create.CreateJobTest.open;
import static create.CreateJobTest.pickDate;
import static create.CreateJobTest.pickTime;
import static create.CreateJobTest.save;
import static create.CreateJobTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alarm.clock.calendar.reminder.R;

import android.app.Dialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import data.ReminderDatabase;
import data.ReportDetails;
import home.Activity_List;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each repeat kind picked through the real dialogs and saved, and the checks the dialogs make.
 */
@RunWith(RobolectricTestRunner.class)
public class RepeatDialogsTest {

    @Before
    public void setUp() throws Exception {
        // Reuses the create tests' setup on a new instance, so these tests start from the state
        // that the imported helpers expect.
        new CreateJobTest().setUp();
    }

    /**
     * Builds and fully starts the create screen, then sets the start date through the start-date
     * field's picker and the start time through the time picker; month is zero-based, as in
     * Calendar.
     */
    static Activity_Create startOn(int year, int month, int day, int hour, int minute) {
        Activity_Create a = Robolectric.buildActivity(Activity_Create.class).setup().get();
        pickDate(a, a.tvStartDate, year, month, day);
        pickTime(a, hour, minute);
        return a;
    }

    /**
     * Only ticks the named boxes and never clears one, so days ticked earlier in the same dialog
     * stay chosen.
     */
    static void check(Dialog weekdays, int... boxes) {
        for (int box : boxes) ((CheckBox) weekdays.findViewById(box)).setChecked(true);
    }

    /**
     * Picks a repeat on a reminder starting Saturday 31 January 2099 09:30, saves it and reads it
     * back. One screen saves them all: the dialogs start from the repeat saved before.
     */
    static ReportDetails saved(Activity_Create a, String title, Consumer<Activity_Create> repeat) {
        ((EditText) a.findViewById(R.id.et_create_title)).setText(title);
        // The lambda works the dialogs on this same screen before the save, so the repeat it picks
        // is the one stored under this title.
        repeat.accept(a);
        save(a);
        // Finds the row by title among the active rows, then reads it again by id, the form the
        // assertions use; titles must differ within a test, since the first match wins.
        for (Object row : ReminderDatabase.getInstance(ctx).getActive()) {
            if (((ReportDetails) row).getTitle().equals(title)) {
                return ReminderDatabase.getInstance(ctx).getById(((ReportDetails) row).getId());
            }
        }
        // Reached only when no active row has the title, for example when the save stored nothing.
        throw new AssertionError(title + " not stored");
    }

    /**
     * The row's title is the message of each assert, so a failure names the repeat kind; the start
     * is checked on every row to show that no dialog moved it.
     */
    static void assertRepeat(ReportDetails row, String code, int interval, String text, long nextRun) {
        assertEquals(row.getTitle(), code, row.getRepeatType());
        assertEquals(row.getTitle(), interval, row.getRepeatFreq());
        assertEquals(row.getTitle(), text, row.getRepeatDesc());
        assertEquals(row.getTitle(), nextRun, row.getNextRunTime());
        assertEquals(millis(2099, Calendar.JANUARY, 31, 9, 30), row.getStartTime());
    }

    @Test
    public void eachRepeatKindIsSavedWithItsNextRunAndText() {
        // The start of every reminder in this test, Saturday the 31st at 09:30; each plain kind
        // expects its first run exactly there.
        long first = millis(2099, Calendar.JANUARY, 31, 9, 30);
        Activity_Create s = startOn(2099, Calendar.JANUARY, 31, 9, 30);
        assertRepeat(saved(s, "one-off", a -> click(open(a, a.tvRepeat), R.id.tv_none)), "NA", 1, "One time", first);
        // The one-off is the first row stored after setup, read here as id 1, and it keeps end
        // time 0 because no end date was picked.
        assertEquals(0L, ReminderDatabase.getInstance(ctx).getById(1).getEndTime());
        // Hourly goes on to the day choice; cancelling it keeps every day
        assertRepeat(saved(s, "hourly", a -> {
            // Tapping hourly leaves the day dialog on top, which top(a) returns for the cancel.
            click(open(a, a.tvRepeat), R.id.tv_hourly);
            click(top(a), R.id.btn_weekdays_cancel);
        }), "H", 1, "Hourly", first);
        assertRepeat(saved(s, "daily", a -> click(open(a, a.tvRepeat), R.id.tv_daily)), "D", 1, "Daily", first);
        assertRepeat(saved(s, "weekly", a -> click(open(a, a.tvRepeat), R.id.tv_weekly)), "W", 1, "Weekly", first);
        assertRepeat(saved(s, "monthly", a -> click(open(a, a.tvRepeat), R.id.tv_monthly)), "M", 1, "Monthly", first);
        assertRepeat(saved(s, "yearly", a -> click(open(a, a.tvRepeat), R.id.tv_yearly)), "Y", 1, "Yearly", first);
        assertRepeat(saved(s, "every 3 weeks", a -> {
            click(open(a, a.tvRepeat), R.id.tv_xDaysFrequency);
            Dialog d = top(a);
            // a count typed in the field and saved at once
            EditText typed = (EditText) ((NumberPicker) d.findViewById(R.id.np_interval_count)).getChildAt(0);
            // Focus is given and the text is set, but setValue is never called, so the expected
            // interval of 3 can only come from the typed text being read on save.
            typed.requestFocus();
            typed.setText("3");
            ((NumberPicker) d.findViewById(R.id.np_interval_unit)).setValue(2);
            // Unit value 2 stores weeks, as the expected "W" and "Every 3 weeks" show.
            click(d, R.id.btn_interval_save);
        }), "W", 3, "Every 3 weeks", first);
        // Every 2 hours on Monday and Friday: from Saturday the first run is Monday 01:30
        assertRepeat(saved(s, "every 2 hours", a -> {
            click(open(a, a.tvRepeat), R.id.tv_xDaysFrequency);
            Dialog d = top(a);
            ((NumberPicker) d.findViewById(R.id.np_interval_count)).setValue(2);
            ((NumberPicker) d.findViewById(R.id.np_interval_unit)).setValue(0);
            // With a count of 2 and unit 0 (hours), the save opens the day dialog, unlike the
            // count of 7 in dialogsCheckTheirChoices.
            click(d, R.id.btn_interval_save);
            // d still points at the interval dialog, so the new top one is fetched.
            d = top(a);
            assertEquals("Every 2 hours", ((TextView) d.findViewById(R.id.tv_weekdays_interval)).getText().toString());
            check(d, R.id.cb_monday, R.id.cb_friday);
            // Monday 01:30 is 40 hours after the Saturday 09:30 start, a whole number of 2-hour
            // steps, and it is the first such step on a ticked day.
            click(d, R.id.btn_weekdays_save);
        }), "H-26", 2, "Every 2 hours (Mon, Fri)", millis(2099, Calendar.FEBRUARY, 2, 1, 30));
        assertRepeat(saved(s, "weekdays", a -> {
            click(open(a, a.tvRepeat), R.id.tv_exclude_days);
            Dialog d = top(a);
            check(d, R.id.cb_tuesday, R.id.cb_thursday);
            // From the Saturday start the first ticked day is Tuesday the 3rd of the next month,
            // at the same 09:30.
            click(d, R.id.btn_weekdays_save);
        }), "WD-35", 1, "Every Tue, Thu", millis(2099, Calendar.FEBRUARY, 3, 9, 30));
        // The second Monday: January's (the 12th) is before the first run, so February's
        assertRepeat(saved(s, "nth weekday", a -> {
            click(open(a, a.tvRepeat), R.id.tv_other);
            Dialog d = top(a);
            ((NumberPicker) d.findViewById(R.id.np_monthly_nth)).setValue(2);
            ((NumberPicker) d.findViewById(R.id.np_monthly_weekday)).setValue(Calendar.MONDAY);
            // February's first Monday is the 2nd, so the second falls on the 9th; the stored
            // interval is 2, the same as the nth.
            click(d, R.id.btn_monthly_save);
        }), "Nth-2", 2, "Monthly on the second Monday", millis(2099, Calendar.FEBRUARY, 9, 9, 30));
        // The start date's day (31) comes preselected
        assertRepeat(saved(s, "days of month", a -> {
            click(open(a, a.tvRepeat), R.id.tv_other);
            Dialog d = top(a);
            // Switches the monthly dialog from the nth-weekday choice to the day-of-month cells.
            click(d, R.id.rb_monthly_days);
            GridView days = d.findViewById(R.id.gv_monthly_days);
            // Children 0 and 14 are the 1st and the 15th; together with the preselected 31st, the
            // stored code and text list all three.
            days.getChildAt(0).performClick();
            days.getChildAt(14).performClick();
            // the choice outlives a rebind of the cells, as on a scroll
            ((ArrayAdapter) days.getAdapter()).notifyDataSetChanged();
            // Measuring and laying out at the grid's own size makes it rebuild its cells from the
            // adapter after the change.
            days.measure(View.MeasureSpec.makeMeasureSpec(days.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(days.getHeight(), View.MeasureSpec.EXACTLY));
            days.layout(days.getLeft(), days.getTop(), days.getRight(), days.getBottom());
            click(d, R.id.btn_monthly_save);
        }), "Mdt-1-15-31", 1, "Monthly (1st, 15th, 31st)", first);

        // A change of locale rewrites every stored repeat text on the list's start, to the same words
        List<String> before = repeatTexts();
        // commit writes the locale synchronously, so the value is stored before the list screen
        // starts and reads it.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(ctx.getString(R.string.key_locale), "de").commit();
        Robolectric.buildActivity(Activity_List.class).setup();
        assertEquals(before, repeatTexts());
        // The first active row is the one-off saved first, so its English text is still there
        // after the switch to German.
        assertEquals("One time", before.get(0));
    }

    /**
     * Collects each active row's stored repeat text, reloaded by id, in the order getActive
     * returns the rows.
     */
    static List<String> repeatTexts() {
        List<String> texts = new ArrayList<>();
        for (Object row : ReminderDatabase.getInstance(ctx).getActive()) {
            texts.add(ReminderDatabase.getInstance(ctx).getById(((ReportDetails) row).getId()).getRepeatDesc());
        }
        return texts;
    }

    @Test
    public void repeatFromAPastFirstRunStartsAheadOfNow() {
        // Three days back in the default time zone, at midnight once startOn sets 00:00.
        Calendar past = Calendar.getInstance();
        past.add(Calendar.DATE, -3);
        Activity_Create a = startOn(past.get(Calendar.YEAR), past.get(Calendar.MONTH), past.get(Calendar.DATE), 0, 0);
        click(open(a, a.tvRepeat), R.id.tv_daily);
        // now is read just before the save, so it is the lower bound for a next run rolled forward
        // during that save.
        long now = System.currentTimeMillis();
        save(a);
        ReportDetails row = ReminderDatabase.getInstance(ctx).getById(1);
        // A daily repeat rolled forward from a past start must land within one day (86400000 ms)
        // after now.
        assertTrue(row.getNextRunTime() >= now && row.getNextRunTime() <= now + 86400000L);
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(row.getNextRunTime());
        // Hour and minute are never negative, so a sum of 0 means both are 0: the next run keeps
        // the start's midnight time.
        assertEquals(0, next.get(Calendar.HOUR_OF_DAY) + next.get(Calendar.MINUTE));
    }

    @Test
    public void dialogsCheckTheirChoices() {
        Activity_Create a = startOn(2099, Calendar.JANUARY, 31, 9, 30);

        // Hourly days: none chosen only tells the user, all seven keep plain hourly
        click(open(a, a.tvRepeat), R.id.tv_hourly);
        Dialog d = top(a);
        // Saving with no day ticked opens a message dialog, read as the latest dialog, while d
        // stays the day dialog and is used again below.
        click(d, R.id.btn_weekdays_save);
        assertEquals("Select at least one day.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        assertEquals("H", a.repeatType);
        // Ticking all seven is the same as no day filter, so the kind stays plain "H" after the
        // second save.
        check(d, R.id.cb_sunday, R.id.cb_monday, R.id.cb_tuesday, R.id.cb_wednesday, R.id.cb_thursday, R.id.cb_friday, R.id.cb_saturday);
        click(d, R.id.btn_weekdays_save);
        assertEquals("H", a.repeatType);

        // Weekdays: all seven are daily, none is no repeat
        click(open(a, a.tvRepeat), R.id.tv_exclude_days);
        d = top(a);
        check(d, R.id.cb_sunday, R.id.cb_monday, R.id.cb_tuesday, R.id.cb_wednesday, R.id.cb_thursday, R.id.cb_friday, R.id.cb_saturday);
        click(d, R.id.btn_weekdays_save);
        assertEquals("D", a.repeatType);
        assertEquals("Daily", a.tvRepeat.getText().toString());
        click(open(a, a.tvRepeat), R.id.tv_exclude_days);
        click(top(a), R.id.btn_weekdays_save);
        assertEquals("NA", a.repeatType);

        // Days of the month: deselecting the only day is no repeat
        click(open(a, a.tvRepeat), R.id.tv_other);
        d = top(a);
        click(d, R.id.rb_monthly_days);
        ((GridView) d.findViewById(R.id.gv_monthly_days)).getChildAt(30).performClick();
        click(d, R.id.btn_monthly_save);
        assertEquals("NA", a.repeatType);

        // Every 7 or more hours needs no day choice
        click(open(a, a.tvRepeat), R.id.tv_xDaysFrequency);
        d = top(a);
        ((NumberPicker) d.findViewById(R.id.np_interval_count)).setValue(7);
        // The count is 7 and the unit is left as the dialog shows it; the label below shows that
        // it stays hours.
        click(d, R.id.btn_interval_save);
        assertTrue(a.getSupportFragmentManager().getFragments().isEmpty());
        assertEquals("Every 7 hours", a.tvRepeat.getText().toString());

        // Advance alerts offered follow the repeat: hourly gets only minutes
        d = open(a, a.tvTimeout);
        assertEquals(View.GONE, d.findViewById(R.id.ll_timeout_hours).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_ten_minutes).getVisibility());
        click(d, R.id.tv_ten_minutes);
        // 600000 ms is 10 × 60 × 1000.
        assertEquals(600000L, a.timeoutMillis);
        assertEquals("10 minutes before", a.tvTimeout.getText().toString());

        // End date: a picked date, then none again
        pickDate(a, a.tvEndDate, 2099, Calendar.MARCH, 1);
        // A picked end date clears noEndDate; the no-end button then sets it again and labels the
        // field "Never".
        assertFalse(a.noEndDate);
        click(open(a, a.tvEndDate), R.id.btn_dialog_datepicker_no_end);
        assertTrue(a.noEndDate);
        assertEquals("Never", a.tvEndDate.getText().toString());

        // Back returns to the list without saving
        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(a.isFinishing());
        // Back both finishes this screen and starts the list by class, so the started intent is
        // checked as well as the finish.
        assertEquals(Activity_List.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ReminderDatabase.getInstance(ctx).getActive().isEmpty());
    }
}
