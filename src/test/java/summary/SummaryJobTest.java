/*
 * Drives the weekly summary reminder through the app: choosing days and a time on
 * Activity_Create_Summary, the single alarm this schedules, the notification posted when it fires,
 * and the rescheduling after a reset and after boot. It also checks the rule that picks the next
 * trigger time. setUp clears the database singleton and keeps the alarm and notification managers.
 * The helpers find the one scheduled alarm whose intent targets Alarm_Receiver_Summary and replay
 * its saved intent as a broadcast. The main looper is then idled so the receiver runs before the
 * test checks anything.
 */
package summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TimePicker;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import alarm.clock.calendar.reminder.R;
import data.ReportDetails;
import data.SummaryReminderItem;
import home.Activity_List;
import preference.Activity_Preference_Permissions;
import reminder.ReminderManager;
import testing.TestDatabase;

@RunWith(RobolectricTestRunner.class)
public class SummaryJobTest {
    private Context context;
    private AlarmManager alarmManager;
    private NotificationManager notificationManager;

    @Before
    public void setUp() throws Exception {
        // The reset has to come before getApplication, because the database singleton would
        // otherwise keep the previous test's application.
        TestDatabase.reset();
        context = RuntimeEnvironment.getApplication();
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void dailySummaryFromTheDrawer() {
        Activity_List list = Robolectric.buildActivity(Activity_List.class).setup().get();
        ((NavigationView) list.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.nav_summary, 0);
        // The intent started by the drawer item is handed to buildActivity, so the screen opens
        // with whatever extras the drawer gave it.
        Activity_Create_Summary screen = Robolectric.buildActivity(Activity_Create_Summary.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((CheckBox) screen.findViewById(R.id.summary_monday)).setChecked(true);
        ((CheckBox) screen.findViewById(R.id.summary_wednesday)).setChecked(true);
        TimePicker picker = screen.findViewById(R.id.summary_time);
        picker.setHour(8);
        picker.setMinute(0);
        screen.findViewById(R.id.summary_save).performClick();

        ReminderManager manager = new ReminderManager(context);
        HashSet<String> rows = new HashSet<>();
        // getSummaryReminders yields untyped rows, so each one is cast. The set ignores order, and
        // each key joins the weekday and the time, e.g. Calendar.MONDAY (2) gives "2 08:00".
        for (Object row : manager.getSummaryReminders()) {
            rows.add(((SummaryReminderItem) row).getWeekDay() + " " + ((SummaryReminderItem) row).getTime());
        }
        assertEquals(new HashSet<>(Arrays.asList(Calendar.MONDAY + " 08:00", Calendar.WEDNESDAY + " 08:00")), rows);
        // The first trigger is the earliest Monday or Wednesday 08:00 strictly after now.
        long first = nextMondayOrWednesdayAt8(System.currentTimeMillis());
        ShadowAlarmManager.ScheduledAlarm alarm = summaryAlarm();
        assertEquals(first, alarm.getTriggerAtMs());

        // Two reminders still due today, just before midnight.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // Today's 00:00 plus one day is the start of tomorrow, so 2 s and 1 s before it both fall
        // within today.
        midnight.add(Calendar.DATE, 1);
        addReminder(manager, "Buy milk", midnight.getTimeInMillis() - 2000L);
        addReminder(manager, "Call the bank", midnight.getTimeInMillis() - 1000L);

        // This replays the saved intent without a bTIME extra.
        fire(alarm);
        assertEquals(1, shadowOf(notificationManager).size());
        Notification notification = shadowOf(notificationManager).getAllNotifications().get(0);
        String text = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        assertTrue(text, text.contains("Buy milk") && text.contains("Call the bank"));
        // The alarm moves on from the one that fired. For example, if first was a Monday 08:00,
        // the next trigger is that Wednesday 08:00.
        assertEquals(nextMondayOrWednesdayAt8(first), summaryAlarm().getTriggerAtMs());

        Activity_Create_Summary reopened = Robolectric.buildActivity(Activity_Create_Summary.class).setup().get();
        // The boxes are ordered Sunday to Saturday, so index 1 is Monday and index 3 is Wednesday.
        int[] boxes = {R.id.summary_sunday, R.id.summary_monday, R.id.summary_tuesday, R.id.summary_wednesday,
                R.id.summary_thursday, R.id.summary_friday, R.id.summary_saturday};
        for (int i = 0; i < boxes.length; i++) {
            assertEquals("day " + i, i == 1 || i == 3, ((CheckBox) reopened.findViewById(boxes[i])).isChecked());
        }
        assertEquals(8, ((TimePicker) reopened.findViewById(R.id.summary_time)).getHour());
        assertEquals(0, ((TimePicker) reopened.findViewById(R.id.summary_time)).getMinute());

        // The permissions screen's reset sets the summary alarm again from the stored choice.
        alarmManager.cancel(summaryAlarm().operation);
        Activity_Preference_Permissions permissions = Robolectric.buildActivity(Activity_Preference_Permissions.class).setup().get();
        permissions.findViewById(R.id.resetReminderView).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.button_dialog_confirm).performClick();
        assertEquals(first, summaryAlarm().getTriggerAtMs());

        // A restart clears the alarms; the boot broadcast sets the summary again.
        alarmManager.cancel(summaryAlarm().operation);
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The boot broadcast is only delivered once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(first, summaryAlarm().getTriggerAtMs());
    }

    @Test
    public void nextSummaryTimeAndNothingDue() {
        ReminderManager manager = new ReminderManager(context);
        // Only Monday is chosen, at the 08:00 that days() sets.
        manager.saveSummary(days(Calendar.MONDAY));

        // Nothing due today: one reminder tomorrow, one tonight but paused.
        Calendar today = Calendar.getInstance();
        addReminder(manager, "Tomorrow", at(today, 1, 12, 0));
        addReminder(manager, "Paused", at(today, 0, 23, 59));
        // The id 2 is taken as that of the second reminder added, "Paused".
        manager.markDone(2);

        // Alarms for a Monday a few weeks ahead.
        Calendar monday = Calendar.getInstance();
        // Starting 14 days ahead and moving forward to a Monday lands 14 to 20 days out, so every
        // trigger tested below lies in the future.
        monday.add(Calendar.DATE, 14);
        while (monday.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            monday.add(Calendar.DATE, 1);
        }
        long monday8 = at(monday, 0, 8, 0);
        // Earlier the same day: later that day.
        fireAt(at(monday, 0, 7, 0));
        assertEquals(monday8, summaryAlarm().getTriggerAtMs());
        // At or after the time: the same day next week, never the same instant again.
        fireAt(monday8);
        assertEquals(at(monday, 7, 8, 0), summaryAlarm().getTriggerAtMs());
        fireAt(at(monday, 0, 9, 30));
        assertEquals(at(monday, 7, 8, 0), summaryAlarm().getTriggerAtMs());
        // Saturday wraps over the week's end (7 to 1) to Monday.
        fireAt(at(monday, 5, 10, 0));
        assertEquals(at(monday, 7, 8, 0), summaryAlarm().getTriggerAtMs());
        // None of the firings posts a notification, because the only reminder still due today is
        // marked done.
        assertEquals(0, shadowOf(notificationManager).size());

        // No day chosen turns the summary off.
        manager.saveSummary(new ArrayList());
        // findSummaryAlarm is used here instead of summaryAlarm, which would fail the test on a
        // missing alarm.
        assertNull(findSummaryAlarm());
    }

    /**
     * Builds one untyped row per weekday, each at 08:00, in the form saveSummary takes.
     */
    private static ArrayList days(int... weekDays) {
        ArrayList<SummaryReminderItem> items = new ArrayList<>();
        for (int weekDay : weekDays) {
            SummaryReminderItem item = new SummaryReminderItem();
            item.setWeekDay(weekDay);
            item.setTime("08:00");
            items.add(item);
        }
        return items;
    }

    /**
     * Works on a clone so the caller's calendar is left unchanged. The days are added before the
     * time is set, e.g. at(monday, 7, 8, 0) is the next week's Monday at 08:00.
     */
    private static long at(Calendar day, int plusDays, int hour, int minute) {
        Calendar calendar = (Calendar) day.clone();
        calendar.add(Calendar.DATE, plusDays);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Starts at 08:00 today and steps one day at a time until the time is strictly after `after`
     * and falls on a Monday or Wednesday. For example, after = Monday 08:00 yields Wednesday
     * 08:00.
     */
    private static long nextMondayOrWednesdayAt8(long after) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(at(calendar, 0, 8, 0));
        while (calendar.getTimeInMillis() <= after || (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY
                && calendar.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY)) {
            calendar.add(Calendar.DATE, 1);
        }
        return calendar.getTimeInMillis();
    }

    /**
     * Adds a one-off reminder ("NA" repeat) whose start and next run are both at time.
     */
    private static void addReminder(ReminderManager manager, String title, long time) {
        ReportDetails report = new ReportDetails();
        report.setTitle(title);
        report.setDescription("");
        report.setStartTime(time);
        report.setNextRunTime(time);
        report.setAdvanceRunDesc("At time");
        report.setRepeatType("NA");
        report.setRepeatFreq(1);
        report.setRepeatDesc("");
        report.setCategory("NA");
        manager.addReminder(report);
    }

    /** Fires the summary alarm's intent as if it had been set for time. */
    private void fireAt(long time) {
        // The saved intent is copied first, so adding bTIME leaves the alarm's stored intent as it
        // was.
        Intent intent = new Intent(shadowOf(summaryAlarm().operation).getSavedIntent());
        context.sendBroadcast(intent.putExtra("bTIME", time));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        context.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowAlarmManager.ScheduledAlarm summaryAlarm() {
        ShadowAlarmManager.ScheduledAlarm alarm = findSummaryAlarm();
        assertNotNull("no summary alarm", alarm);
        return alarm;
    }

    /**
     * Scans all scheduled alarms and fails on a second match, so exactly one summary alarm may
     * exist. Returns null when there is none.
     */
    private ShadowAlarmManager.ScheduledAlarm findSummaryAlarm() {
        ShadowAlarmManager.ScheduledAlarm found = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (Alarm_Receiver_Summary.class.getName().equals(intent.getComponent().getClassName())) {
                assertFalse("two summary alarms", found != null);
                found = alarm;
            }
        }
        return found;
    }
}
