/*
 * Exercises the alert screens under Robolectric. store saves a reminder an hour ahead through
 * ReminderManager, and alert posts its notification with ReminderNotifier and opens Notif_Popup
 * from the notification's full-screen intent. The tests then press buttons or menu items and
 * follow each started activity with next. Results are read back from ReminderManager, the shadow
 * NotificationManager and the shadow AlarmManager's recorded alarms. TestDatabase.reset gives each
 * test an empty store, and the keyguard shadow is kept so tests can switch the lock state between
 * alerts.
 */
package notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alarm.clock.calendar.reminder.R;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowPopupMenu;

import create.Activity_Create;
import data.ReportDetails;
import reminder.ReminderManager;
import reminder2.ReminderNotifier;
import testing.TestDatabase;

/**
 * The alert job: the notification ReminderNotifier posts opens Notif_Popup through its full-screen
 * intent; from there dismiss, more actions, share and snooze (preset, settings length, custom).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PopupJobTest {
    /**
     * One minute in milliseconds; it is also the tolerance assertNear allows.
     */
    private static final long MINUTE = 60_000L;

    private Context ctx;
    private ReminderManager rm;
    private NotificationManager nm;
    /**
     * Kept so tests can unlock the screen after alert has locked it.
     */
    private ShadowKeyguardManager keyguard;

    @Before
    public void setUp() throws Exception {
        // Empties the store so rm.getAll() counts only this test's reminders.
        TestDatabase.reset();
        ctx = RuntimeEnvironment.getApplication();
        rm = new ReminderManager(ctx);
        nm = ctx.getSystemService(NotificationManager.class);
        keyguard = shadowOf(ctx.getSystemService(KeyguardManager.class));
    }

    /**
     * Wall-clock now; snooze checks compare against a value read just before the click.
     */
    private static long now() {
        return Calendar.getInstance().getTimeInMillis();
    }

    /** Stores a reminder an hour ahead; repeat "NA" is a one-off, "D" daily. */
    private int store(String repeat, String category) {
        // An hour ahead keeps the reminder's own alarm in the future.
        long at = now() + 60 * MINUTE;
        ReportDetails r = new ReportDetails();
        r.setTitle("Water the plants");
        r.setDescription("Both balconies");
        r.setStartTime(at);
        r.setNextRunTime(at);
        r.setEndTime(0L);
        r.setAdvanceRunTime(0L);
        r.setAdvanceRunDesc("");
        r.setRepeatType(repeat);
        // Stored even for a one-off; the popup's status line shows it.
        r.setRepeatDesc("Every day");
        r.setRepeatFreq(1);
        r.setCategory(category);
        // addReminder fills in the id read back below and sets the reminder's alarm.
        rm.addReminder(r);
        return r.getId();
    }

    /** Posts the reminder's notification and opens the popup from its full-screen intent. */
    private Notif_Popup alert(int id) {
        // The notification is built from the stored fields as read back.
        ReportDetails r = rm.getReminder(id);
        new ReminderNotifier().showReminder(ctx, id, r.getTitle(), r.getDescription(), r.getRepeatType(), r.getCategory(), false);
        Notification n = shadowOf(nm).getNotification(id);
        // The intent the full-screen PendingIntent would start; the shadow records it instead of
        // launching it.
        Intent fullScreen = shadowOf(n.fullScreenIntent).getSavedIntent();
        // The alert comes up over the lock screen. (Robolectric's requestDismissKeyguard, unlike
        // the framework, cannot take the popup's null callback while unlocked.)
        keyguard.setKeyguardLocked(true);
        // setup() runs create, start and resume with that intent, as the system would for the
        // alert.
        return Robolectric.buildActivity(Notif_Popup.class, fullScreen).setup().get();
    }

    /**
     * Clicks the first view in the window whose text matches the string resource, so buttons are
     * found by label; it throws an index error if none matches.
     */
    private static void click(Activity a, int textId) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, a.getString(textId), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * Opens the more-actions menu; the shadow returns the most recently shown popup menu.
     */
    private static PopupMenu moreActions(Activity popup) {
        click(popup, R.string.popup_btn_more);
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    private static void choose(PopupMenu menu, int itemId) {
        // Calls the menu's item listener directly, as a tap on that item would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
    }

    private static void confirmDialog() {
        // Presses confirm in the most recently shown dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_confirm).performClick();
    }

    /**
     * Takes the next activity the given one started, asserts its class and starts it with the same
     * intent; each call consumes that entry from the shadow's queue.
     */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The one snoozed copy: a one-off stored with its alarm. */
    private ReportDetails snoozedCopy() {
        for (Object o : rm.getAll()) {
            ReportDetails r = (ReportDetails) o;
            if (r.getTitle().startsWith("[")) {
                assertEquals("NA", r.getRepeatType());
                assertEquals(r.getNextRunTime(), alarmAt(r.getId()));
                return r;
            }
        }
        return null;
    }

    private long alarmAt(int id) {
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(ctx.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            // An alarm with no action is taken as a main alarm; -1 is returned when the reminder
            // has none.
            if (i.getAction() == null && i.getIntExtra("bID", -1) == id) {
                return a.triggerAtTime;
            }
        }
        return -1;
    }

    private static void assertNear(long expected, long actual) {
        // Allows under a minute's difference, since the snooze time is read from the clock during
        // the click, after the test's own reading.
        assertTrue("expected about " + expected + " but was " + actual, Math.abs(expected - actual) < MINUTE);
    }

    @Test
    public void alertShowsReminderAndSnoozesForTheSettingsLength() {
        // Daily in category C2, so the status line shows the repeat description.
        int id = store("D", "C2");
        Notif_Popup popup = alert(id);

        assertEquals("Water the plants", ((TextView) popup.findViewById(R.id.txtv_rep_title)).getText().toString());
        assertEquals("Both balconies", ((TextView) popup.findViewById(R.id.txtv_rep_body)).getText().toString());
        assertTrue(((TextView) popup.findViewById(R.id.txtv_rem_date)).getText().toString().startsWith("Reminder date:"));
        assertEquals("Status:  Every day", ((TextView) popup.findViewById(R.id.txtv_repDet_statusText)).getText().toString());
        // C2 has no stored name, so it shows as Category 2.
        assertEquals("Category 2", ((TextView) popup.findViewById(R.id.txtv_repDet_category)).getText().toString());

        click(popup, R.string.popup_btn_snooze);
        // The popup finishes as soon as it hands over to the snooze screen.
        assertTrue(popup.isFinishing());
        Notify_Snooze snooze = next(popup, Notify_Snooze.class);
        // With no snooze length stored for C2 the screen shows 10 minutes.
        assertEquals("10 minutes", ((TextView) snooze.findViewById(R.id.textView_snooze_length)).getText().toString());

        long before = now();
        snooze.findViewById(R.id.button_OK).performClick();
        ReportDetails copy = snoozedCopy();
        assertNotNull(copy);
        // E.g. clicked at 12:00:30, the copy is due close to 12:10:30.
        assertNear(before + 10 * MINUTE, copy.getNextRunTime());
        assertNull(shadowOf(nm).getNotification(id));
        assertTrue(snooze.isFinishing());
    }

    @Test
    public void dismissAndShareCloseTheAlert() {
        int id = store("NA", "NA");
        Notif_Popup popup = alert(id);
        click(popup, R.string.popup_btn_dismiss);
        assertNull(shadowOf(nm).getNotification(id));
        assertTrue(popup.isFinishing());

        // A new alert posts the notification again, since the dismiss above cancelled it.
        popup = alert(id);
        click(popup, R.string.popup_btn_share);
        Intent chooser = shadowOf(popup).getNextStartedActivity();
        // The send intent sits two EXTRA_INTENT levels below the started intent, so it is
        // unwrapped twice.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text joins title and description with a blank line.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Water the plants\n\nBoth balconies"));
        assertNull(shadowOf(nm).getNotification(id));
        assertTrue(popup.isFinishing());
    }

    @Test
    public void markDoneConfirmsOnlyInDeleteModeOne() {
        // With no delete mode stored, marking done asks for confirmation first.
        int asks = store("NA", "NA");
        Notif_Popup popup = alert(asks);
        choose(moreActions(popup), R.id.menu_mark_done);
        // Nothing is removed and the popup stays open until the dialog is confirmed.
        assertTrue(rm.getAll().size() == 1 && !popup.isFinishing());
        confirmDialog();
        assertTrue(rm.getAll().isEmpty());
        assertEquals(-1, alarmAt(asks));
        assertTrue(popup.isFinishing());

        // Mode "2" removes the reminder at once, without a dialog.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(ctx.getString(R.string.KEY_DELETE_MODE), "2").commit();
        int atOnce = store("NA", "NA");
        // Remembered so the last check can show that no new dialog appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        popup = alert(atOnce);
        choose(moreActions(popup), R.id.menu_mark_done);
        assertTrue(rm.getAll().isEmpty());
        assertTrue(popup.isFinishing());
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void editOpensTheLockScreenAlertWhileLocked() {
        int id = store("NA", "NA");
        Notif_Popup popup = alert(id);
        // While locked, edit goes to the lock-screen alert rather than the editor.
        choose(moreActions(popup), R.id.menu_edit);
        MyAlert_LockScreen locked = next(popup, MyAlert_LockScreen.class);
        locked.findViewById(R.id.btnAlert_Goto).performClick();
        // Its Goto button starts an activity carrying the reminder id under bID.
        assertEquals(id, shadowOf(locked).getNextStartedActivity().getIntExtra("bID", 0));

        popup = alert(id);
        // Unlocked after the popup is up, so edit sees the lock state at the time of the tap.
        keyguard.setKeyguardLocked(false);
        choose(moreActions(popup), R.id.menu_edit);
        Intent edit = shadowOf(popup).getNextStartedActivity();
        assertEquals(Activity_Create.class.getName(), edit.getComponent().getClassName());
        assertEquals(id, edit.getIntExtra("bID", 0));
        assertTrue(popup.isFinishing());
    }

    @Test
    public void pauseAndSkipAreOfferedForRepeatingRemindersOnly() {
        int once = store("NA", "NA");
        PopupMenu menu = moreActions(alert(once));
        assertFalse(menu.getMenu().findItem(R.id.menu_rem_pause).isVisible());
        assertFalse(menu.getMenu().findItem(R.id.menu_skip_next_schedule).isVisible());

        int daily = store("D", "NA");
        Notif_Popup popup = alert(daily);
        menu = moreActions(popup);
        assertTrue(menu.getMenu().findItem(R.id.menu_rem_pause).isVisible());
        // Expected next run: one day after the stored one with seconds and milliseconds zeroed,
        // e.g. 14:25:37.412 today becomes 14:25:00.000 tomorrow.
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(rm.getReminder(daily).getNextRunTime());
        next.add(Calendar.DATE, 1);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        choose(menu, R.id.menu_skip_next_schedule);
        confirmDialog();
        // Skipping moves both the stored next run and the main alarm.
        assertEquals(next.getTimeInMillis(), rm.getReminder(daily).getNextRunTime());
        assertEquals(next.getTimeInMillis(), alarmAt(daily));
        assertTrue(popup.isFinishing());

        popup = alert(daily);
        choose(moreActions(popup), R.id.menu_rem_pause);
        // Pausing sets status C_M and leaves no main alarm.
        assertEquals("C_M", rm.getReminder(daily).getStatus());
        assertEquals(-1, alarmAt(daily));
        assertTrue(popup.isFinishing());
    }

    @Test
    public void snoozeTakesTheCategoryLengthOrAPreset() {
        // C1's own snooze length under this key replaces the 10 minutes shown for C2.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(ctx.getString(R.string.preference_SNOOZE_MINS_C1), "25").commit();
        int id = store("NA", "C1");
        Notif_Popup popup = alert(id);
        click(popup, R.string.popup_btn_snooze);
        Notify_Snooze snooze = next(popup, Notify_Snooze.class);
        assertEquals("25 minutes", ((TextView) snooze.findViewById(R.id.textView_snooze_length)).getText().toString());

        // Option 6 selects two hours, replacing the category length.
        snooze.findViewById(R.id.layout_snoozeOption6).performClick();
        assertEquals("2 hours", ((TextView) snooze.findViewById(R.id.textView_snooze_length)).getText().toString());
        long before = now();
        snooze.findViewById(R.id.button_OK).performClick();
        assertNear(before + 120 * MINUTE, snoozedCopy().getNextRunTime());
    }

    @Test
    public void customSnoozeStoresTheChosenDayAndTimeButRefusesAPastOne() {
        int id = store("NA", "NA");
        Notif_Popup popup = alert(id);
        click(popup, R.string.popup_btn_snooze);
        Notify_Snooze snooze = next(popup, Notify_Snooze.class);
        snooze.findViewById(R.id.btn_custom).performClick();
        Notify_Snooze_Custom custom = next(snooze, Notify_Snooze_Custom.class);
        TimePicker picker = custom.findViewById(R.id.snooze_timer1);

        // Today at midnight has passed: a message, and nothing stored.
        custom.findViewById(R.id.snoozeButton0).performClick();
        picker.setHour(0);
        picker.setMinute(0);
        custom.findViewById(R.id.btOk).performClick();
        // The dialog's message explains why nothing was stored.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertTrue(message.getText().toString().contains("already passed"));
        assertNull(snoozedCopy());
        // The custom screen stays open for another choice.
        assertFalse(custom.isFinishing());

        // snoozeButton2 picks the day after tomorrow.
        custom.findViewById(R.id.snoozeButton2).performClick();
        picker.setHour(7);
        picker.setMinute(30);
        custom.findViewById(R.id.btOk).performClick();
        // Two days on at 07:30:00.000, e.g. a choice made on the 10th gives the 12th at 07:30.
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.DATE, 2);
        expected.set(Calendar.HOUR_OF_DAY, 7);
        expected.set(Calendar.MINUTE, 30);
        expected.set(Calendar.SECOND, 0);
        expected.set(Calendar.MILLISECOND, 0);
        assertEquals(expected.getTimeInMillis(), snoozedCopy().getNextRunTime());
        assertNull(shadowOf(nm).getNotification(id));
        assertTrue(custom.isFinishing());
    }

    @Test
    public void alertClosesWhenItsReminderIsDoneOrDeletedElsewhere() {
        int first = store("NA", "NA");
        int second = store("NA", "NA");
        Notif_Popup firstPopup = alert(first);
        Notif_Popup secondPopup = alert(second);

        // The notification's own dismiss action reports the first reminder done.
        Notification n = shadowOf(nm).getNotification(first);
        // The action's saved intent goes straight to the receiver instead of through send; idling
        // the looper lets the popups handle what follows.
        new AlarmAction_Receiver().onReceive(ctx, shadowOf(n.actions[1].actionIntent).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(firstPopup.isFinishing());
        // Only the popup of the reported reminder closes.
        assertFalse(secondPopup.isFinishing());

        // The popup is only checked after it regains window focus, so the deletion is seen when
        // focus returns.
        rm.delete(second);
        secondPopup.onWindowFocusChanged(true);
        assertTrue(secondPopup.isFinishing());
    }
}
