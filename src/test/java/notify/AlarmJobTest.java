/*
 * Drives the alarm path end to end under Robolectric. A reminder is saved through Activity_Create
 * or ReminderManager, and the shadow AlarmManager's recorded alarm is checked and fired. The test
 * then waits for the WorkManager job or runs Bg_Service itself, so that ReminderNotifier's
 * notification, the reminder's new status and any next alarm can be asserted. setUp nulls static
 * singletons and restarts WorkManager through the androidx.startup provider, so each test works
 * against its own application. The helpers add, onlyAlarm and fire are shared by the tests, while
 * the quiet-hours, channel and dismiss tests call ReminderNotifier directly with preferences
 * written just before.
 */
package notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.preference.PreferenceManager;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import alarm.clock.calendar.reminder.R;
import create.Activity_Create;
import data.ReminderDatabase;
import data.ReportDetails;
import reminder.ReminderManager;
import reminder2.ReminderNotifier;

/**
 * Alarms and notifications: a saved reminder's alarm, its firing through Alarm_Receiver and
 * Bg_Worker or Bg_Service, the notification ReminderNotifier posts, and the dismiss action.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmJobTest {
    /**
     * One minute in milliseconds; times are built as multiples of it, e.g. 60 * MINUTE is
     * 3,600,000 ms.
     */
    private static final long MINUTE = 60_000L;
    /**
     * Replaced in each setUp, and every static reset below exists so the code under test works
     * against this instance.
     */
    private Application context;
    private AlarmManager alarmManager;
    private NotificationManager notificationManager;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Each test has a new application: drop singletons that hold the previous one.
        setStatic(ReminderDatabase.class, "instance");
        // Cleared together with WorkManager's two static instances so the startup provider below
        // builds a WorkManager bound to this test's application rather than handing back one bound
        // to an earlier test's.
        setStatic(AppInitializer.class, "sInstance");
        setStatic(WorkManagerImpl.class, "sDefaultInstance");
        setStatic(WorkManagerImpl.class, "sDelegatedInstance");
        // The system creates the manifest's providers at process start; androidx.startup starts
        // WorkManager there.
        Robolectric.setupContentProvider(InitializationProvider.class, context.getPackageName() + ".androidx-startup");
        // Exact-alarm access, as granted through PermissionsActivity's settings request.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Sets the named static field to null by reflection, also when it is private; getDeclaredField
     * throws NoSuchFieldException if the class declares no such field, which fails setUp.
     */
    private static void setStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void savedReminderFiresItsNotification() throws Exception {
        // setup() runs the activity through create, start and resume, so its views and default
        // date and time are in place before the fields are filled.
        Activity_Create create = Robolectric.buildActivity(Activity_Create.class).setup().get();
        ((EditText) create.findViewById(R.id.et_create_title)).setText("Take pills");
        ((EditText) create.findViewById(R.id.et_create_text)).setText("Two after lunch");
        create.categoryCode = "C2"; // as the category dialog sets it
        // The screen starts at the current minute, so the saved one-off is due at once.
        create.findViewById(R.id.btn_create_save).performClick();

        // Only this reminder is active after the reset in setUp, so the first active entry is the
        // one just saved.
        ReportDetails saved = (ReportDetails) ReminderDatabase.getInstance(context).getActive().get(0);
        int id = saved.getId();
        // onlyAlarm also asserts that saving set exactly one alarm, so a one-off with no advance
        // time gets no second one.
        ScheduledAlarm alarm = onlyAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(saved.getNextRunTime(), alarm.getTriggerAtMs());
        // WINDOW_EXACT is the window length the shadow records for an exact alarm, so this checks
        // the alarm was not set as inexact.
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.getWindowLengthMs());
        // Bg_Worker cancels with this PendingIntent, so it must be the alarm's.
        assertEquals(PendingIntent.getBroadcast(context, id, new Intent(context, Alarm_Receiver.class), 201326592), alarm.operation);

        // fire returns only once the Bg_Worker started by the alarm has finished, so the
        // notification and database are settled for the checks below.
        fire(alarm);

        Notification notification = shadowOf(notificationManager).getNotification(id);
        assertNotNull(notification);
        // Category C2 is the third category and posts on CHANNEL_30, following the pattern of ten
        // times the position that eachCategoryPostsOnItsChannel checks.
        assertEquals("CHANNEL_30", notification.getChannelId());
        assertNotNull(notificationManager.getNotificationChannel("CHANNEL_30"));
        assertEquals("Take pills", notification.extras.getString(Notification.EXTRA_TITLE));
        // Action 0 opens snooze and action 1 dismisses; the dismiss tests rely on this order.
        assertEquals(2, notification.actions.length);
        assertEquals(Notify_Snooze.class.getName(), shadowOf(notification.actions[0].actionIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("_DISMISS", shadowOf(notification.actions[1].actionIntent).getSavedIntent().getAction());
        assertEquals(Notif_Popup.class.getName(), shadowOf(notification.fullScreenIntent).getSavedIntent().getComponent().getClassName());
        // A one-off is completed and gets no new alarm.
        assertEquals("C_A", ReminderDatabase.getInstance(context).getById(id).getStatus());
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
    }

    @Test
    public void quietHoursSilenceOnlyHourlyRemindersInsideTheWindow() {
        // Windows are taken relative to the current clock, so the test holds at whatever hour it
        // runs.
        Calendar now = Calendar.getInstance();
        // "HH:mm-HH:mm" in minutes from now; a start after the end spans midnight, so the last
        // two cover all the day but a few minutes (after now, and around now).
        String plainInside = window(now, -60, 60);
        // At 10:00 this gives 09:58-09:57: the window runs from 09:58 past midnight to 09:57 and
        // leaves out only 09:57 to 09:58, so now is inside.
        String acrossInside = window(now, -2, -3);
        // At 10:00 this gives 10:03-09:58, which leaves out 09:58 to 10:03, so now falls outside.
        String acrossOutside = window(now, 3, -2);

        // Both "H" and "H-2345" are held back as hourly, "D" is not; with the window "-" the
        // hourly reminder posts.
        assertFalse(postsHourly("NA", R.string.bKEY_QUIET_DEF, plainInside, "H"));
        assertFalse(postsHourly("NA", R.string.bKEY_QUIET_DEF, acrossInside, "H-2345"));
        assertTrue(postsHourly("NA", R.string.bKEY_QUIET_DEF, acrossOutside, "H"));
        assertTrue(postsHourly("NA", R.string.bKEY_QUIET_DEF, "-", "H"));
        // Only hourly reminders are held back.
        assertTrue(postsHourly("NA", R.string.bKEY_QUIET_DEF, plainInside, "D"));
        // A category reads its own window.
        assertFalse(postsHourly("C2", R.string.bKEY_QUIET_TIME, plainInside, "H"));
        assertTrue(postsHourly("C2", R.string.bKEY_QUIET_DEF, plainInside, "H"));
    }

    /**
     * Formats two offsets from now as "HH:mm-HH:mm" in 24-hour time; Locale.US keeps the digits
     * ASCII whatever the device locale. Negative minutes roll back across midnight, e.g. 00:01
     * minus 3 gives 23:58.
     */
    private static String window(Calendar now, int startMinutes, int endMinutes) {
        Calendar start = (Calendar) now.clone();
        start.add(Calendar.MINUTE, startMinutes);
        Calendar end = (Calendar) now.clone();
        end.add(Calendar.MINUTE, endMinutes);
        return String.format(Locale.US, "%02d:%02d-%02d:%02d", start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE),
                end.get(Calendar.HOUR_OF_DAY), end.get(Calendar.MINUTE));
    }

    /**
     * Returns whether showReminder posted notification 7 with these settings. Preferences are
     * cleared first so a window stored by an earlier call under the other key cannot apply, and
     * cancelAll removes the previous call's notification so null means this call posted nothing.
     */
    private boolean postsHourly(String category, int key, String quietHours, String repeat) {
        // key: the one the quiet-hours screen stores the window under
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().putString(context.getString(key), quietHours).commit();
        notificationManager.cancelAll();
        // Body and the final flag are the same in every case, so only category, repeat and the
        // stored window vary.
        new ReminderNotifier().showReminder(context, 7, "Water", "", repeat, category, false);
        return shadowOf(notificationManager).getNotification(7) != null;
    }

    @Test
    public void eachCategoryPostsOnItsChannel() {
        // Category 3 has a name of its own; category 1 alerts by notification only (no popup).
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(context.getString(R.string.pref_key_category_name3), "Work")
                .putString(context.getString(R.string.bKEY_CHANNEL_DATE), "1").commit();
        // Index 0 to 4 gives ids 1 to 5 and channels CHANNEL_10 to CHANNEL_50, e.g. C2 at index 2
        // posts on CHANNEL_30.
        String[] categories = {"NA", "C1", "C2", "C3", "C4"};
        for (int i = 0; i < categories.length; i++) {
            new ReminderNotifier().showReminder(context, i + 1, "Call", "", "NA", categories[i], false);
            Notification notification = shadowOf(notificationManager).getNotification(i + 1);
            assertEquals("CHANNEL_" + (i + 1) * 10, notification.getChannelId());
            // Only index 1, category C1, has no full-screen intent, matching the "1" stored under
            // bKEY_CHANNEL_DATE above.
            assertEquals(i != 1, notification.fullScreenIntent != null);
        }
        // Channel names are the category names the settings store.
        assertEquals("Work", notificationManager.getNotificationChannel("CHANNEL_40").getName().toString());
        // No name is stored for category 1, so its channel carries the default label.
        assertEquals("Category 1", notificationManager.getNotificationChannel("CHANNEL_20").getName().toString());
    }

    @Test
    public void advanceAlarmIsSeparateFromTheMainAlarm() throws Exception {
        ReminderManager manager = new ReminderManager(context);
        // An hour ahead keeps a ten-minute advance alarm in the future.
        long at = System.currentTimeMillis() + 60 * MINUTE;
        // Due a minute later so its alarm has a different time; it is paused before the restart to
        // show a paused reminder gets no alarms back.
        int paused = add(manager, at + MINUTE, 10 * MINUTE, "NA", 0L);
        int id = add(manager, at, 10 * MINUTE, "NA", 0L);
        // Pausing cancels both alarms of a reminder.
        manager.markDone(paused);
        // Two alarms remain: the main and advance alarms of the second reminder.
        assertEquals(2, shadowOf(alarmManager).getScheduledAlarms().size());
        // A restart clears all alarms; the boot broadcast sets those of active reminders again.
        alarmManager.cancelAll();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Runs the boot receiver queued on the main looper; the alarms are not set again until it
        // has run.
        shadowOf(Looper.getMainLooper()).idle();

        List<ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
        assertEquals(2, alarms.size());
        // The alarm not due at the main time is the advance one, so the shadow's list order does
        // not matter.
        ScheduledAlarm advance = alarms.get(0).getTriggerAtMs() == at ? alarms.get(1) : alarms.get(0);
        assertEquals(at - 10 * MINUTE, advance.getTriggerAtMs());
        assertEquals("_ADVANCE", shadowOf(advance.operation).getSavedIntent().getAction());

        // The advance alarm hands the reminder to Bg_Service, which the system then runs.
        shadowOf(alarmManager).fireAlarm(advance);
        shadowOf(Looper.getMainLooper()).idle();
        // getPendingJob returns null if no job with id 1 was enqueued, which would fail on the
        // next line.
        JobInfo job = ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(1);
        assertEquals(Bg_Service.class.getName(), job.getService().getClassName());
        // The shadow JobScheduler does not run the job, so the service is built and onHandleWork
        // is called with the alarm's own intent.
        Robolectric.buildService(Bg_Service.class).create().get().onHandleWork(shadowOf(advance.operation).getSavedIntent());
        Notification notification = shadowOf(notificationManager).getNotification(id);
        assertTrue(shadowOf(notification.fullScreenIntent).getSavedIntent().getBooleanExtra("bIS_ADVANCE_NOTIFY", false));
        // An advance alert leaves the reminder active, and only the main alarm at at remains.
        assertEquals("A", manager.getReminder(id).getStatus());
        assertEquals(at, onlyAlarm().getTriggerAtMs());

        // An advance time already past sets only the main alarm.
        add(manager, System.currentTimeMillis() + 5 * MINUTE, 10 * MINUTE, "NA", 0L);
        // Five minutes from now minus ten is already past, so the new reminder adds one alarm to
        // the one already set.
        assertEquals(2, shadowOf(alarmManager).getScheduledAlarms().size());
    }

    @Test
    public void repeatingReminderRollsForwardAndEndsAtItsEndDate() throws Exception {
        ReminderManager manager = new ReminderManager(context);
        Calendar due = Calendar.getInstance();
        // Seconds and milliseconds are zeroed so the rolled-forward time can be compared with
        // equality.
        due.set(Calendar.SECOND, 0);
        due.set(Calendar.MILLISECOND, 0);
        // A minute in the past, so the reminder is already due when its alarm fires.
        due.add(Calendar.MINUTE, -1);
        int id = add(manager, due.getTimeInMillis(), 0L, "D", 0L);

        fire(onlyAlarm());

        assertNotNull(shadowOf(notificationManager).getNotification(id));
        // Calendar.DATE keeps the wall-clock time, so across a daylight-saving change the expected
        // step is not exactly 24 hours.
        due.add(Calendar.DATE, 1);
        assertEquals(due.getTimeInMillis(), onlyAlarm().getTriggerAtMs());
        assertEquals("A", manager.getReminder(id).getStatus());
        assertEquals(due.getTimeInMillis(), manager.getReminder(id).getNextRunTime());

        // With its end date before the next run it is completed instead.
        manager.markDone(id);
        due.add(Calendar.DATE, -1);
        // The end date is one minute after this run, so the next daily run would fall beyond it.
        int last = add(manager, due.getTimeInMillis(), 0L, "D", due.getTimeInMillis() + MINUTE);
        fire(onlyAlarm());
        assertEquals("C_A", manager.getReminder(last).getStatus());
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
    }

    @Test
    public void dismissActionCancelsTheNotificationAndReportsDone() throws Exception {
        new ReminderNotifier().showReminder(context, 5, "Call", "", "NA", "C1", false);
        Notification notification = shadowOf(notificationManager).getNotification(5);

        // Sending the dismiss PendingIntent queues a broadcast, which is handled once the main
        // looper is idled.
        notification.actions[1].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(notificationManager).getNotification(5));
        Intent done = null;
        // If several done broadcasts were sent, the last one is checked.
        for (Intent sent : shadowOf(context).getBroadcastIntents()) {
            if ("_ACTION_DONE".equals(sent.getAction())) done = sent;
        }
        assertEquals(5, done.getIntExtra("bID", 0));
    }

    /** Stores a reminder the way Activity_Create fills it. */
    private static int add(ReminderManager manager, long at, long advance, String repeat, long endDate) {
        // Fills every field Activity_Create sets, with category "NA" in every case. Returns the id
        // addReminder assigned, read back from the same object.
        ReportDetails report = new ReportDetails();
        report.setTitle("Water plants");
        report.setDescription("");
        report.setStartTime(at);
        report.setNextRunTime(at);
        report.setEndTime(endDate);
        report.setAdvanceRunTime(advance);
        report.setAdvanceRunDesc("");
        report.setRepeatType(repeat);
        report.setRepeatDesc("");
        report.setRepeatFreq(1);
        report.setCategory("NA");
        // addReminder also sets the alarms, which the tests find in the shadow AlarmManager right
        // after.
        manager.addReminder(report);
        return report.getId();
    }

    /**
     * Returns the single scheduled alarm, failing the test if there are none or more than one.
     */
    private ScheduledAlarm onlyAlarm() {
        List<ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
        assertEquals(1, alarms.size());
        return alarms.get(0);
    }

    /** Delivers the alarm as AlarmManager does and waits, with a bound, for the Bg_Worker it starts. */
    private void fire(ScheduledAlarm alarm) throws Exception {
        WorkManager workManager = WorkManager.getInstance(context);
        // Counts Bg_Worker entries known before firing, so a worker finished by an earlier fire in
        // the same test is not taken for this one; get() blocks on WorkManager's query.
        int before = workManager.getWorkInfosByTag(Bg_Worker.class.getName()).get().size();
        shadowOf(alarmManager).fireAlarm(alarm);
        // Up to 3000 rounds with a 10 ms sleep, about 30 seconds, because the worker runs on
        // WorkManager's threads and may post back to the main looper.
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<WorkInfo> infos = workManager.getWorkInfosByTag(Bg_Worker.class.getName()).get();
            boolean finished = infos.size() > before;
            // Every entry, old and new, must be finished; a new one still enqueued or running
            // keeps the loop going.
            for (WorkInfo info : infos) finished &= info.getState().isFinished();
            if (finished) return;
            Thread.sleep(10);
        }
        throw new AssertionError("Bg_Worker did not finish");
    }
}
