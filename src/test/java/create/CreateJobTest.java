/*
 * Drives Activity_Create through its dialogs with small helpers. open clicks a row and returns the
 * newest DialogFragment's dialog, click presses a dialog button and idles the looper, and save
 * presses save and returns the list intent. After each save, onlyRow reloads the single active
 * row, and exactAlarms lists the exact alarms as sorted "id@time" strings. Before each test, setUp
 * resets the database and grants exact-alarm scheduling.
 */
package create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alarm.clock.calendar.reminder.R;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import data.ReminderDatabase;
import data.ReportDetails;
import home.Activity_List;
import notify.Alarm_Receiver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import testing.TestDatabase;

/**
 * Creating a reminder from the list's create button, and editing it from the list's detail dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateJobTest {

    /**
     * Static so the static helpers onlyRow and exactAlarms can use it. It is assigned again in
     * every setUp.
     */
    static Context ctx;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        TestDatabase.reset();
        // Exact-alarm access, as PermissionsActivity asks for it
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    static void idle() {
        // Runs the tasks queued on the main looper, such as fragment transactions and posted
        // clicks, so the state read next is settled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog that the last click opened. */
    static Dialog top(Activity_Create a) {
        // Idles first so the dialog fragment just shown has been added. The last fragment in the
        // list is taken as the newest, and an empty list throws IndexOutOfBoundsException.
        idle();
        List<Fragment> fragments = a.getSupportFragmentManager().getFragments();
        return ((DialogFragment) fragments.get(fragments.size() - 1)).getDialog();
    }

    static Dialog open(Activity_Create a, View row) {
        row.performClick();
        return top(a);
    }

    static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    /**
     * month is Calendar's zero-based month, so Calendar.JANUARY is 0.
     */
    static void pickDate(Activity_Create a, View row, int year, int month, int day) {
        Dialog d = open(a, row);
        ((DatePicker) d.findViewById(R.id.datepicker_form_calendar)).updateDate(year, month, day);
        click(d, R.id.btn_dialog_datepicker_ok);
    }

    static void pickTime(Activity_Create a, int hour, int minute) {
        Dialog d = open(a, a.timeText);
        TimePicker picker = d.findViewById(R.id.timepicker_form_clock);
        picker.setHour(hour);
        picker.setMinute(minute);
        click(d, R.id.btn_dialog_timepicker_ok);
    }

    /**
     * clear() zeroes the seconds, the milliseconds and every other field, so the value matches a
     * time picked to the minute in the default time zone. For example, millis(y, JANUARY, 31, 9,
     * 30) is 31 January at 09:30:00.000.
     */
    static long millis(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, minute);
        return c.getTimeInMillis();
    }

    /** Saves through the save button and returns the list intent it starts. */
    static Intent save(Activity_Create a) {
        a.findViewById(R.id.btn_create_save).performClick();
        idle();
        // Saving must finish the editor and start the list.
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Activity_List.class.getName(), next.getComponent().getClassName());
        return next;
    }

    static ReportDetails onlyRow() {
        // Exactly one active row must exist. It is then read again by its id.
        ArrayList rows = ReminderDatabase.getInstance(ctx).getActive();
        assertEquals(1, rows.size());
        return ReminderDatabase.getInstance(ctx).getById(((ReportDetails) rows.get(0)).getId());
    }

    /** The exact alarms set, each as "id@time", in time order. */
    static List<String> exactAlarms() {
        List<String> alarms = new ArrayList<>();
        ShadowAlarmManager am = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : am.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // Every scheduled alarm must target Alarm_Receiver. Only those with an exact window
            // are listed.
            assertEquals(Alarm_Receiver.class.getName(), intent.getComponent().getClassName());
            if (alarm.getWindowLengthMs() == ShadowAlarmManager.WINDOW_EXACT) {
                alarms.add(intent.getIntExtra("bID", -1) + "@" + alarm.getTriggerAtMs());
            }
        }
        // Natural string order. Both alarms share one id prefix and their times have the same
        // number of digits, so this is also time order.
        alarms.sort(null);
        return alarms;
    }

    /**
     * Depth first, each TextView's text is followed by "|". A TextView's own children are not
     * walked, and any other non-group view adds nothing.
     */
    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder all = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void createFromListThenEditFromDetail() {
        Activity_List list = Robolectric.buildActivity(Activity_List.class).setup().get();
        list.findViewById(R.id.fab_create).performClick();
        // The create button finishes the list and starts the editor. That started intent is used
        // to build the editor.
        assertTrue(list.isFinishing());
        Activity_Create a = Robolectric.buildActivity(Activity_Create.class, shadowOf(list).getNextStartedActivity()).setup().get();

        // Next year's 31 January is always in the future, whatever today is.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        ((EditText) a.findViewById(R.id.et_create_title)).setText("Dentist");
        ((EditText) a.findViewById(R.id.et_create_text)).setText("Bring the card");
        pickDate(a, a.tvStartDate, year, Calendar.JANUARY, 31);
        pickTime(a, 9, 30);
        click(open(a, a.tvRepeat), R.id.tv_monthly);
        pickDate(a, a.tvEndDate, year + 1, Calendar.JUNE, 1);
        click(open(a, a.tvTimeout), R.id.tv_one_day);
        click(open(a, a.tvCategory), R.id.btn_cat_2);
        Intent back = save(a);

        // The end time takes the start's 09:30 (checked below). The one-day advance is 86400000
        // ms.
        long first = millis(year, Calendar.JANUARY, 31, 9, 30);
        ReportDetails row = onlyRow();
        assertEquals("Dentist", row.getTitle());
        assertEquals("Bring the card", row.getDescription());
        assertEquals(first, row.getStartTime());
        assertEquals(first, row.getNextRunTime());
        assertEquals(millis(year + 1, Calendar.JUNE, 1, 9, 30), row.getEndTime());
        assertEquals(86400000L, row.getAdvanceRunTime());
        assertEquals("1 day before", row.getAdvanceRunDesc());
        assertEquals("M", row.getRepeatType());
        assertEquals("Monthly", row.getRepeatDesc());
        assertEquals(1, row.getRepeatFreq());
        assertEquals("C2", row.getCategory());
        assertEquals("A", row.getStatus());
        int id = row.getId();
        // Two exact alarms for the new id: the advance notice at first minus one day (30 January,
        // 09:30) and the due time itself.
        assertEquals(List.of(id + "@" + (first - 86400000L), id + "@" + first), exactAlarms());

        // The list shows it with its next run and repeat description
        list = Robolectric.buildActivity(Activity_List.class, back).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        String shown = texts(recycler.getChildAt(0));
        assertTrue(shown, shown.contains("Dentist") && shown.contains("Monthly") && shown.contains("9:30"));

        // Edit from the detail dialog: the last Friday of the month from the same first run
        recycler.getChildAt(0).performClick();
        idle();
        List<Fragment> fragments = list.getSupportFragmentManager().getFragments();
        ((DialogFragment) fragments.get(fragments.size() - 1)).getDialog().findViewById(R.id.edit).performClick();
        idle();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(id, edit.getIntExtra("bID", 0));
        a = Robolectric.buildActivity(Activity_Create.class, edit).setup().get();
        EditText title = a.findViewById(R.id.et_create_title);
        assertEquals("Dentist", title.getText().toString());
        assertEquals("Monthly", a.tvRepeat.getText().toString());
        title.setText("Dentist again");
        click(open(a, a.tvRepeat), R.id.tv_other);
        Dialog d = top(a);
        ((NumberPicker) d.findViewById(R.id.np_monthly_nth)).setValue(5);
        ((NumberPicker) d.findViewById(R.id.np_monthly_weekday)).setValue(Calendar.FRIDAY);
        click(d, R.id.btn_monthly_save);
        save(a);

        row = onlyRow();
        // Starts on the 1st of first's month, one month back, keeping 09:30. Each pass moves a
        // month on and sets the date to that month's last Friday, stopping at the first result
        // that is not before first. If 31 January is itself a Friday, the loop stops in January;
        // otherwise January's last Friday is earlier and the loop moves to February.
        Calendar lastFriday = Calendar.getInstance();
        lastFriday.setTimeInMillis(first);
        lastFriday.set(Calendar.DAY_OF_MONTH, 1);
        lastFriday.add(Calendar.MONTH, -1);
        do {
            lastFriday.add(Calendar.MONTH, 1);
            lastFriday.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
            lastFriday.set(Calendar.DAY_OF_WEEK_IN_MONTH, -1);
        } while (lastFriday.getTimeInMillis() < first);
        assertEquals("Dentist again", row.getTitle());
        // The start time stays the same, and only the next run moves to the last Friday.
        assertEquals(first, row.getStartTime());
        assertEquals(lastFriday.getTimeInMillis(), row.getNextRunTime());
        assertEquals("Nth-6", row.getRepeatType());
        assertEquals(5, row.getRepeatFreq());
        assertEquals("Monthly on the last Friday", row.getRepeatDesc());
        assertEquals("C2", row.getCategory());
        long next = row.getNextRunTime();
        // The alarms move to the new next run and the day before it. Since the list has exactly
        // two entries, none remain at the old times.
        assertEquals(List.of(row.getId() + "@" + (next - 86400000L), row.getId() + "@" + next), exactAlarms());
    }
}
