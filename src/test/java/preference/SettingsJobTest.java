/*
 * Robolectric tests drive each settings screen as a user would, then check that the value set
 * there shows up where the app reads it: the active list, the notifier, the snooze dialog and the
 * alarm manager. The static helpers at the top start activities through Robolectric, find the
 * settings fragment in its container, click entries and read back the intent each click started.
 * SettingsRulesTest reuses these helpers. Every test starts from a reset database, and all of them
 * share the application's default SharedPreferences. When a click posts work to the main looper,
 * idle() must run before the result is looked up.
 */
package preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alarm.clock.calendar.reminder.R;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.ThemeResourceMap;
import data.ReminderDatabase;
import data.ReportDetails;
import home.Activity_List;
import notify.Notify_Snooze;
import reminder2.ReminderNotifier;
import testing.TestDatabase;

/**
 * The settings job from the drawer: each screen opens, and each value set there reaches the part
 * of the app that reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    /**
     * Every helper resolves strings, preferences and system services from this one application
     * context, so they all see the same app state.
     */
    static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Preference keys are string resources, so every findPreference and prefs lookup goes through
     * this resolver.
     */
    static String s(int id) {
        return ctx().getString(id);
    }

    /**
     * This is the same store that PreferenceManager-backed fragments write to, so a value set
     * through a preference can be read back here straight away.
     */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(ctx());
    }

    /**
     * Runs the tasks queued on the main looper. A click that shows a dialog or starts an activity
     * only takes effect once its posted work runs.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the quiet-time editor's picker from the given field and sets it to hour:minute. */
    static void pickQuietTime(Activity_QuietTime editor, int field, int hour, int minute) {
        // Without the idle after this click, the dialog fragment's commit has not run and
        // findFragmentByTag returns null. The tag must match the one the editor uses.
        editor.findViewById(field).performClick();
        idle();
        DialogFragment picker = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("quiettime");
        TimePicker time = picker.getDialog().findViewById(R.id.timePicker);
        time.setHour(hour);
        time.setMinute(minute);
        // This only confirms the picker. Callers still press the editor's own OK button to store
        // the span.
        picker.getDialog().findViewById(R.id.ok_button).performClick();
    }

    /**
     * setup() takes the activity through create, start and resume, so views are laid out and
     * fragments added before it returns. Callers pass a null intent when the screen needs no
     * extras.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The sub screen opened with the given main-screen key, and its settings fragment. */
    static PreferenceFragmentCompat subScreen(int key) {
        // The controller is thrown away here, so the sub screen stays resumed for the rest of the
        // test.
        return fragment(subScreenController(key).get(), R.id.frame_container);
    }

    /**
     * Returns the controller so a test can stop the sub screen while another screen edits a value,
     * then restart it to check the refreshed summary.
     */
    static ActivityController<Activity_Preference_Sub> subScreenController(int key) {
        // The sub screen is chosen by the key's string value, passed under bSCREEN, and not by the
        // resource id.
        Intent i = new Intent(ctx(), Activity_Preference_Sub.class).putExtra("bSCREEN", s(key));
        return Robolectric.buildActivity(Activity_Preference_Sub.class, i).setup();
    }

    static PreferenceFragmentCompat fragment(AppCompatActivity a, int container) {
        // The cast fails if the container holds a fragment that is not a preference fragment.
        return (PreferenceFragmentCompat) a.getSupportFragmentManager().findFragmentById(container);
    }

    /** Clicks the entry and returns the intent it started. */
    static Intent click(PreferenceFragmentCompat f, int key) {
        f.findPreference(s(key)).performClick();
        // getNextStartedActivity removes the intent it returns, so repeated clicks each yield
        // their own intent. A click that only opens a dialog yields null.
        return shadowOf(f.requireActivity()).getNextStartedActivity();
    }

    /** An active reminder stored as the editor stores it, with no alarm set. */
    static int insertReminder(String category, long when, String repeatType) {
        // Only the category, the times and the repeat type vary between callers. Next run equals
        // start, so the list shows that time as the next run.
        ReportDetails r = new ReportDetails();
        r.setTitle("Stretch");
        r.setDescription("Every day");
        r.setStartTime(when);
        r.setNextRunTime(when);
        r.setEndTime(0);
        r.setAdvanceRunTime(0);
        r.setAdvanceRunDesc("");
        r.setRepeatType(repeatType);
        r.setRepeatDesc("Daily");
        r.setRepeatFreq(1);
        r.setCategory(category);
        return ReminderDatabase.getInstance(ctx()).insertReminder(r);
    }

    /** The first row of the active list. */
    static View firstListRow(Activity_List list) {
        // Lets pending main-looper work run before the rows are read.
        idle();
        RecyclerView rv = list.findViewById(R.id.linearLayoutPendingList).findViewById(R.id.recyclerView);
        // A RecyclerView only creates child views during layout. This explicit exact 720×1280 pass
        // is what makes getChildAt(0) non-null when a reminder exists.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        return rv.getChildAt(0);
    }

    @Before
    public void freshDatabase() throws Exception {
        // Without the reset, reminders or alarms left by an earlier test would show up in the
        // first list row or the scheduled alarms.
        TestDatabase.reset();
    }

    @Test
    public void drawerOpensSettingsAndEveryScreen() {
        Activity_List list = start(Activity_List.class, null);
        // The drawer item is fed straight to the handler as a RoboMenuItem, so the drawer is never
        // opened.
        list.onNavigationItemSelected(new RoboMenuItem(R.id.nav_preferences));
        // The intent the list actually started is reused, so the test follows the real navigation
        // path.
        Activity_Preference main = start(Activity_Preference.class, shadowOf(list).getNextStartedActivity());
        PreferenceFragmentCompat f = fragment(main, R.id.content_settings_panel);

        // Each row pairs a main-screen key with the title its sub screen must show. For example,
        // pref_key_data_backup is expected to open the quiet-time title and
        // pref_key_appearance_sub the locale title.
        int[][] screens = {
                {R.string.pref_key_notification_sub, R.string.bTITLE_NOTIFICATIONS},
                {R.string.pref_key_category_sub, R.string.bTITLE_CHANNELS},
                {R.string.pref_key_snooze_sub, R.string.bTITLE_SNOOZE},
                {R.string.pref_key_theme_sub, R.string.bTITLE_THEME},
                {R.string.pref_key_voice_sub, R.string.bTITLE_PERIOD},
                {R.string.pref_key_data_backup, R.string.bTITLE_QUIETTIME},
                {R.string.pref_key_appearance_sub, R.string.bTITLE_LOCALE}};
        for (int[] screen : screens) {
            Activity_Preference_Sub sub = start(Activity_Preference_Sub.class, click(f, screen[0]));
            assertEquals(s(screen[1]), sub.getTitle().toString());
            // The key string serves as the failure message, so a missing fragment names the
            // screen.
            assertNotNull(s(screen[0]), fragment(sub, R.id.frame_container));
        }
        // The permission entry opens its own activity, not a sub screen, so it is checked by a
        // view of that activity.
        Intent perm = click(f, R.string.pref_key_permission);
        assertNotNull(start(Activity_Preference_Permissions.class, perm).findViewById(R.id.resetReminderView));

        // About and coupon open dialogs rather than activities, so each is checked through the
        // latest shown dialog.
        f.findPreference(s(R.string.pref_key_about)).performClick();
        assertEquals(s(R.string.pref_title_about), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        f.findPreference(s(R.string.pref_key_couponcode)).performClick();
        TextView coupon = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertTrue(coupon.getText().toString().contains(s(R.string.list_label_coupon_email)));
        // Support leaves the app with a VIEW intent whose data is the support web URL resource.
        Intent support = click(f, R.string.pref_key_support);
        assertEquals(Intent.ACTION_VIEW, support.getAction());
        assertEquals(s(R.string.pref_value_support_web_url), support.getDataString());

        // A fresh list is started because the first one's started intent has already been
        // consumed.
        list = start(Activity_List.class, null);
        list.onNavigationItemSelected(new RoboMenuItem(R.id.nav_help));
        Activity_Faq faq = start(Activity_Faq.class, shadowOf(list).getNextStartedActivity());
        // Up navigation from the FAQ is asserted to start the list explicitly.
        faq.onSupportNavigateUp();
        assertEquals(Activity_List.class.getName(), shadowOf(faq).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void themeChoiceRestartsSettingsInTheNewTheme() {
        Activity_Preference main = start(Activity_Preference.class, new Intent(ctx(), Activity_Preference.class));
        ListPreference theme = fragment(main, R.id.content_settings_panel).findPreference(s(R.string.pref_key_theme));
        // setValue goes through the change handling a user choice triggers. The test expects value
        // "3" to finish the screen and restart it with AppTheme_Blue.
        theme.setValue("3");

        assertTrue(main.isFinishing());
        Activity_Preference again = start(Activity_Preference.class, shadowOf(main).getNextStartedActivity());
        assertEquals(R.style.AppTheme_Blue, again.getThemeResId());
        // A list started afterwards reads the same stored theme.
        assertEquals(R.style.AppTheme_Blue, start(Activity_List.class, null).getThemeResId());
    }

    @Test
    public void categoryNameAndIconReachTheList() {
        // Three days ahead, daily, in C1, so it is the only active reminder and fills the first
        // row.
        insertReminder("C1", System.currentTimeMillis() + 3 * 86400000L, "D");
        // The category-name entry lives on the theme sub screen. Its controller is kept so the
        // screen can be stopped and brought back.
        ActivityController<Activity_Preference_Sub> theme = subScreenController(R.string.pref_key_theme_sub);
        Intent i = click(fragment(theme.get(), R.id.frame_container), R.string.bKEY_DATE_NAME);
        // Stopping the screen here mirrors the user leaving it for the editor, so the later
        // restart runs the return path.
        theme.pause().stop();
        Activity_Categories editor = start(Activity_Categories.class, i);
        ((EditText) editor.findViewById(R.id.custom_category)).setText("  Gym ");
        GridView grid = editor.findViewById(R.id.categoryicongridview);
        // Clicks position 5 with id 5. The test later expects the icon for index 5 from
        // ThemeResourceMap.
        grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 5);
        // OnClick_OK is called directly with a null view. The padded "  Gym " is expected back
        // trimmed to "Gym".
        editor.OnClick_OK(null);
        assertTrue(editor.isFinishing());
        // the settings screen shows the new name when it comes back
        theme.restart().start().resume();
        // The summary is read only after the restart, which shows that returning to the screen
        // refreshes it.
        assertEquals("Gym", fragment(theme.get(), R.id.frame_container).findPreference(s(R.string.bKEY_DATE_NAME)).getSummary());

        Activity_List list = start(Activity_List.class, null);
        // categoryButton1 is the button expected to show C1's name.
        assertEquals("Gym", ((TextView) list.findViewById(R.id.categoryButton1)).getText().toString());
        ImageView icon = firstListRow(list).findViewById(R.id.itemIconImage);
        int expected = new ThemeResourceMap().getIconId(5);
        // The drawable's source resource id is compared, not the image itself.
        assertEquals(expected, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void snoozeLengthReachesNotifySnooze() {
        EditTextPreference c1 = subScreen(R.string.pref_key_snooze_sub).findPreference(s(R.string.bKEY_SNOOZE_DATE));
        // C1's snooze length is stored as text, since EditTextPreference saves strings.
        c1.setText("25");

        // Notification id 7 is the handle for looking the notification up.
        new ReminderNotifier().showReminder(ctx(), 7, "Stretch", "Every day", "D", "C1", false);
        Notification n = shadowOf((NotificationManager) ctx().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
        Intent snooze = null;
        // Scans the actions for the one whose PendingIntent targets Notify_Snooze. If none
        // matches, snooze stays null and the tag check below fails.
        for (Notification.Action a : n.actions) {
            Intent saved = shadowOf(a.actionIntent).getSavedIntent();
            if (saved.getComponent() != null && Notify_Snooze.class.getName().equals(saved.getComponent().getClassName())) snooze = saved;
        }
        Notify_Snooze dialog = start(Notify_Snooze.class, snooze);
        // The snooze dialog exposes the length as the view's tag, not as its text.
        assertEquals("25", dialog.findViewById(R.id.textView_snooze_length).getTag());
    }

    @Test
    public void quietHoursSilenceHourlyRemindersOfThatCategory() {
        // The quiet-time entry is reached through the pref_key_data_backup sub screen.
        Intent i = click(subScreen(R.string.pref_key_data_backup), R.string.bKEY_QUIET_DATE);
        Activity_QuietTime editor = start(Activity_QuietTime.class, i);
        // The end set equal to the start (22:00) makes the window a whole day.
        pickQuietTime(editor, R.id.quiettime_end, 22, 0);
        editor.findViewById(R.id.quiettime_ok).performClick();
        // The span is stored as "HH:mm-HH:mm". 22:00 is the editor's starting value when nothing
        // is stored.
        assertEquals("22:00-22:00", prefs().getString(s(R.string.bKEY_QUIET_DATE), null));

        NotificationManager nm = (NotificationManager) ctx().getSystemService(Context.NOTIFICATION_SERVICE);
        // An hourly ("H") reminder in C1 falls inside C1's whole-day window, so no notification is
        // posted.
        new ReminderNotifier().showReminder(ctx(), 8, "Water", "Every hour", "H", "C1", false);
        assertNull(shadowOf(nm).getNotification(8));
        // The same reminder in C2 is still posted, showing that the quiet span applies only to its
        // own category.
        new ReminderNotifier().showReminder(ctx(), 9, "Water", "Every hour", "H", "C2", false);
        assertNotNull(shadowOf(nm).getNotification(9));
    }

    @Test
    public void dateFormatReachesTheListDates() {
        Calendar when = Calendar.getInstance();
        // Two years ahead keeps the date in the future whatever today is.
        when.set(when.get(Calendar.YEAR) + 2, Calendar.SEPTEMBER, 15, 10, 0);
        insertReminder("NA", when.getTimeInMillis(), "D");
        ListPreference format = subScreen(R.string.pref_key_appearance_sub).findPreference(s(R.string.bKEY_DATE_FORMAT));
        // With a full-month pattern, the row text is expected to contain "September" in the test's
        // default locale.
        format.setValue("d MMMM yyyy");

        TextView date = firstListRow(start(Activity_List.class, null)).findViewById(R.id.itemNextRun);
        // The actual row text doubles as the failure message.
        assertTrue(date.getText().toString(), date.getText().toString().contains("September"));
    }

    @Test
    public void resetAllRemindersSetsTheAlarmsAgain() {
        // The exact millisecond value is compared against the scheduled alarms below.
        long when = System.currentTimeMillis() + 86400000L;
        insertReminder("C2", when, "D");
        Activity_Preference main = start(Activity_Preference.class, new Intent(ctx(), Activity_Preference.class));
        Intent i = click(fragment(main, R.id.content_settings_panel), R.string.pref_key_permission);
        Activity_Preference_Permissions perm = start(Activity_Preference_Permissions.class, i);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) ctx().getSystemService(Context.ALARM_SERVICE));
        // Confirms no alarm exists before the reset, so any alarm found later comes from it.
        assertNull(alarms.peekNextScheduledAlarm());

        perm.findViewById(R.id.resetReminderView).performClick();
        // The reset runs only after its confirmation dialog is accepted.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_confirm).performClick();

        boolean set = false;
        // Any alarm whose trigger time equals when exactly makes the check pass.
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) set |= a.getTriggerAtMs() == when;
        assertTrue(set);
        assertEquals(s(R.string.r_reminder_all_reset_done), ShadowToast.getTextOfLatestToast());
    }
}
