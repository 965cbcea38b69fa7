/*
 * Robolectric tests that drive the manual backup screen end to end. They export a copy of the
 * reminder database through a share chooser, delete the reminders, then restore through the
 * document picker and check rows, statuses and alarms. Before each test, setUp resets the test
 * database and clears FileProvider's root cache. Reminders are stored through ReminderManager by
 * addReminder, and restore plays the picker's result back into the screen. The last test feeds a
 * plain text file and expects an error dialog, an open screen and the stored reminder still
 * counted.
 */
package backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import alarm.clock.calendar.reminder.R;
import data.ReminderDatabase;
import data.ReportDetails;
import home.Activity_List;
import reminder.ReminderManager;
import testing.TestDatabase;

@RunWith(RobolectricTestRunner.class)
public class BackupJobTest {
    /**
     * The Robolectric application, fetched again in each setUp; the file paths and the alarm
     * shadow are taken from it.
     */
    private Context context;
    /**
     * Built fresh for each test over the reset database; every add, delete, mark and lookup here
     * goes through it.
     */
    private ReminderManager manager;

    @Before
    public void setUp() throws Exception {
        TestDatabase.reset();
        // FileProvider caches its roots, which would still name the previous test's files directory.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is read with a null target, which means it is a static field, and setAccessible
        // lets the test read it even though it is not public.
        roots.setAccessible(true);
        ((Map) roots.get(null)).clear();
        context = RuntimeEnvironment.getApplication();
        manager = new ReminderManager(context);
    }

    @Test
    public void exportThenRestoreFromTheDrawer() {
        // 86400000 ms is 24 hours, so every reminder starts a day ahead. The next two are 3600000
        // ms (one hour) and 7200000 ms later.
        long tomorrow = System.currentTimeMillis() + 86400000L;
        addReminder("Buy milk", tomorrow);
        addReminder("Call the bank", tomorrow + 3600000L);
        addReminder("Pay rent", tomorrow + 7200000L);
        // Marks the second stored reminder done. After the restore it must come back as C_M while
        // the other two stay A.
        manager.markDone(2);

        // Goes through the list's drawer item rather than starting the backup screen directly, so
        // the navigation is covered too. The backup screen is built from the intent the list
        // started.
        Activity_List list = Robolectric.buildActivity(Activity_List.class).setup().get();
        ((NavigationView) list.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.nav_backup, 0);
        Activity_Backup_Manual screen = Robolectric.buildActivity(Activity_Backup_Manual.class, shadowOf(list).getNextStartedActivity()).setup().get();

        // The export must start a chooser that wraps an ACTION_SEND. The send carries the
        // read-grant flag, so the chosen app may open the content URI in EXTRA_STREAM.
        screen.findViewById(R.id.backup_export).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The provider resolves the URI to the backup file, a copy of the database.
        File backupFile = new File(context.getFilesDir(), "BACKUP_REMINDER_MADE_EASY.db");
        // Querying the content URI returns the OpenableColumns. The name must be the backup file's
        // name, and its size must equal the DB_REMINDER database file's size.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(backupFile.getName(), cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(context.getDatabasePath("DB_REMINDER").length(), cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }

        // Deletes all three rows. The asserts show that this also cancels every alarm, so any
        // alarm seen later was set by the restore.
        manager.deleteAll(new ArrayList<>(Arrays.asList(1, 2, 3)));
        assertEquals(0, manager.count());
        assertEquals(0, alarms().getScheduledAlarms().size());

        // Restores from the same content URI the export shared. A successful restore finishes the
        // screen.
        restore(screen, uri);
        assertTrue(screen.isFinishing());
        assertEquals(3, manager.count());
        // The rows are compared as a set of "title status" strings, so the check does not depend
        // on which of ids 1 to 3 each row gets.
        HashSet<String> restored = new HashSet<>();
        HashSet<Integer> activeIds = new HashSet<>();
        for (int id = 1; id <= 3; id++) {
            ReportDetails report = manager.getReminder(id);
            restored.add(report.getTitle() + " " + report.getStatus());
            if ("A".equals(report.getStatus())) {
                activeIds.add(id);
            }
        }
        assertEquals(new HashSet<>(Arrays.asList("Buy milk A", "Call the bank C_M", "Pay rent A")), restored);
        // The bID extras of the scheduled alarms must equal exactly the active ids. The done
        // reminder gets no alarm.
        HashSet<Integer> alarmIds = new HashSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            alarmIds.add(shadowOf(alarm.operation).getSavedIntent().getIntExtra("bID", -1));
        }
        assertEquals(activeIds, alarmIds);
    }

    @Test
    public void restoreKeepsFieldsAndStatusesBesideStoredReminders() throws Exception {
        long tomorrow = System.currentTimeMillis() + 86400000L;
        addReminder("Active", tomorrow);
        addReminder("Auto done", tomorrow + 60000L);
        addReminder("Paused", tomorrow + 120000L);
        // Auto-completion is set straight on the database. It is a second non-active status beside
        // the one markDone gives.
        ReminderDatabase.getInstance(context).markAutoCompleted(2);
        manager.markDone(3);
        HashSet<String> before = new HashSet<>();
        for (int id = 1; id <= 3; id++) {
            before.add(fields(manager.getReminder(id)));
        }
        // The screen is started directly here. The export writes the backup file into the files
        // directory, and that file is later restored through a file URI instead of the shared
        // content URI.
        Activity_Backup_Manual screen = Robolectric.buildActivity(Activity_Backup_Manual.class).setup().get();
        screen.findViewById(R.id.backup_export).performClick();
        manager.deleteAll(new ArrayList<>(Arrays.asList(1, 2, 3)));
        // Stored before the restore, so the restored rows get other ids than in the backup.
        addReminder("Kept", tomorrow + 180000L);

        restore(screen, Uri.fromFile(new File(context.getFilesDir(), "BACKUP_REMINDER_MADE_EASY.db")));
        // Four rows: "Kept" keeps id 1 and the three restored rows take ids 2 to 4. That is why
        // the later loop reads ids 2 to 4.
        assertEquals(4, manager.count());
        assertEquals("Kept", manager.getReminder(1).getTitle());
        HashSet<String> after = new HashSet<>();
        for (int id = 2; id <= 4; id++) {
            after.add(fields(manager.getReminder(id)));
        }
        // fields leaves out the id, so equal sets show that every stored field and status survived
        // while the ids changed.
        assertEquals(before, after);
        // Each alarm is set for a reminder's real id and carries that reminder.
        HashSet<Integer> alarmIds = new HashSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            int id = intent.getIntExtra("bID", -1);
            // The title must match the row with that id. This shows the alarm was built from the
            // restored row under its new id, not from the id it had in the backup.
            assertEquals(manager.getReminder(id).getTitle(), intent.getStringExtra("bTITLE"));
            alarmIds.add(id);
        }
        // Two alarms, each for a reminder whose status is A. The auto-completed and done rows get
        // none.
        assertEquals(2, alarmIds.size());
        for (int id : alarmIds) {
            assertEquals("A", manager.getReminder(id).getStatus());
        }
    }

    @Test
    public void restoreFromAFileThatIsNoBackupShowsTheError() throws Exception {
        addReminder("Stored", System.currentTimeMillis() + 86400000L);
        // A text file in the cache directory, written as UTF-8, stands for a file the user picks
        // by mistake.
        File notBackup = new File(context.getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(notBackup)) {
            out.write("These are not reminders.".getBytes("UTF-8"));
        }
        Activity_Backup_Manual screen = Robolectric.buildActivity(Activity_Backup_Manual.class).setup().get();

        restore(screen, Uri.fromFile(notBackup));
        // The failure shows a dialog whose message text contains "not a database". The screen
        // stays open and the one stored reminder is still counted.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String message = ((TextView) dialog.findViewById(R.id.message)).getText().toString();
        assertTrue(message, message.contains("not a database"));
        assertFalse(screen.isFinishing());
        assertEquals(1, manager.count());
    }

    /**
     * Joins every stored field except the id with "|", so a row can be compared by content
     * whatever id it gets.
     */
    private static String fields(ReportDetails r) {
        return r.getTitle() + "|" + r.getDescription() + "|" + r.getStartTime() + "|" + r.getNextRunTime() + "|"
                + r.getEndTime() + "|" + r.getAdvanceRunTime() + "|" + r.getAdvanceRunDesc() + "|" + r.getRepeatType() + "|"
                + r.getRepeatDesc() + "|" + r.getRepeatFreq() + "|" + r.getCategory() + "|" + r.getStatus();
    }

    /**
     * Each reminder repeats every 2 days ("D" with frequency 2) and ends a day after it starts.
     * Its advance notice is 600000 ms, which is 10 minutes, and its category is C1. The status is
     * left for the manager to set.
     */
    private void addReminder(String title, long time) {
        ReportDetails report = new ReportDetails();
        report.setTitle(title);
        report.setDescription("Note for " + title);
        report.setStartTime(time);
        report.setNextRunTime(time);
        report.setEndTime(time + 86400000L);
        report.setAdvanceRunTime(600000L);
        report.setAdvanceRunDesc("10 minutes before");
        report.setRepeatType("D");
        report.setRepeatFreq(2);
        report.setRepeatDesc("Every 2 days");
        report.setCategory("C1");
        manager.addReminder(report);
    }

    /** Starts the file picker as the restore button does and hands back the chosen file. */
    private static void restore(Activity_Backup_Manual screen, Uri file) {
        screen.findViewById(R.id.backup_restore).performClick();
        // The restore button must ask for a result with ACTION_OPEN_DOCUMENT; the helper fails
        // otherwise.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        // Hands the picker's answer back as RESULT_OK with the chosen URI as the intent's data,
        // just as the picker would.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(file));
        // Runs the main-thread work posted by the result, such as the dialog or finish(), before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The shadow of the system AlarmManager records every alarm set or cancelled, so tests can
     * read back the scheduled PendingIntents.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }
}
