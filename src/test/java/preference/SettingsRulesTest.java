/*
 * Robolectric tests check the rules at the edge between settings and their readers. They cover how
 * stored strings are parsed, the quiet-hours text format, that theme values are distinct, that
 * "all categories" values are copied and then cleared, and which maker-specific permission rows
 * are shown. They reuse SettingsJobTest's static helpers and its database reset, and share the
 * default SharedPreferences with it. Most tests write values through the preference UI or straight
 * into prefs, then start the screen or call the notifier that reads them.
 */
package preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static preference.SettingsJobTest.click;
import static preference.SettingsJobTest.ctx;
import static preference.SettingsJobTest.fragment;
import static preference.SettingsJobTest.prefs;
import static preference.SettingsJobTest.s;
import static preference.SettingsJobTest.start;
import static preference.SettingsJobTest.subScreen;

import alarm.clock.calendar.reminder.R;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import app.util.ThemeHelper;
import create.Activity_Create;
import home.Activity_List;
import reminder2.ReminderNotifier;

/**
 * Rules the settings rest on: the type and format each reader expects, the quiet-hours format,
 * the theme numbers, the "all categories" copy and the per-maker permission rows.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    /**
     * Index i pairs CATEGORIES[i] with the same position in the per-category key arrays. For
     * example, NA goes with bKEY_SNOOZE_DEF and C1 with bKEY_SNOOZE_DATE.
     */
    private static final String[] CATEGORIES = {"NA", "C1", "C2", "C3", "C4"};

    @Before
    public void freshDatabase() throws Exception {
        // Reuses the other class's reset through a throwaway instance.
        new SettingsJobTest().freshDatabase();
    }

    @Test
    public void perCategoryValuesReachTheNotifierUnderTheirOwnCategory() {
        PreferenceFragmentCompat snooze = subScreen(R.string.pref_key_snooze_sub);
        int[] snoozeKeys = {R.string.bKEY_SNOOZE_DEF, R.string.bKEY_SNOOZE_DATE, R.string.bKEY_SNOOZE_TIME,
                R.string.bKEY_SNOOZE_LOC, R.string.bKEY_SNOOZE_YEAR};
        // The distinct values 11 to 15 make a snooze length routed to the wrong category fail. NA
        // gets 11 and C4 gets 15.
        for (int i = 0; i < 5; i++) {
            ((EditTextPreference) snooze.findPreference(s(snoozeKeys[i]))).setText(String.valueOf(11 + i));
        }
        ((ListPreference) subScreen(R.string.pref_key_category_sub).findPreference(s(R.string.bKEY_CHANNEL_TIME))).setValue("1");
        ((ListPreference) subScreen(R.string.pref_key_voice_sub).findPreference(s(R.string.bKEY_PERIOD_LOC))).setValue("2");

        ShadowNotificationManager nm = shadowOf((NotificationManager) ctx().getSystemService(Context.NOTIFICATION_SERVICE));
        for (int i = 0; i < 5; i++) {
            // Notification ids 20 to 24 keep each category's notification apart.
            new ReminderNotifier().showReminder(ctx(), 20 + i, "Stretch", "Every day", "D", CATEGORIES[i], false);
            Notification n = nm.getNotification(20 + i);
            // The stored text such as "13" must come back as the int extra bSNOOZE_LEN. A missing
            // extra gives -1.
            assertEquals(CATEGORIES[i], 11 + i, shadowOf(n.contentIntent).getSavedIntent().getIntExtra("bSNOOZE_LEN", -1));
            // alert style "1" (C2) drops the full-screen popup; alarm sound "2" (C3) rings on
            assertEquals(CATEGORIES[i], i != 2, n.fullScreenIntent != null);
            // Only C3 (i == 3) is expected to carry the insistent flag.
            assertEquals(CATEGORIES[i], i == 3, (n.flags & Notification.FLAG_INSISTENT) != 0);
        }
    }

    @Test
    public void listChoicesParseWhereTheyAreRead() {
        // Both list entries store strings. The readers below are expected to turn the two "2"
        // values into fontSize 2 and the medium row layout.
        PreferenceFragmentCompat main = SettingsJobTest.fragment(
                start(Activity_Preference.class, new Intent(ctx(), Activity_Preference.class)), R.id.content_settings_panel);
        ((ListPreference) main.findPreference(s(R.string.pref_key_data_backup_sync))).setValue("2");
        ((ListPreference) main.findPreference(s(R.string.pref_key_range_value))).setValue("2");
        PreferenceFragmentCompat locale = subScreen(R.string.pref_key_appearance_sub);
        ((ListPreference) locale.findPreference(s(R.string.bKEY_FIRST_DAY))).setValue("7");
        ((ListPreference) locale.findPreference(s(R.string.key_date_picker_style))).setValue("2");
        ((ListPreference) locale.findPreference(s(R.string.key_time_picker_style))).setValue("2");

        Activity_List list = start(Activity_List.class, null);
        assertEquals(2, list.fontSize);
        assertEquals(R.layout.view_reminder_medium, list.viewMode);
        // Started with no intent, Activity_Create still reads first day 7 and picker modes 2 from
        // the stored strings.
        Activity_Create create = start(Activity_Create.class, null);
        assertEquals(7, create.firstDayOfWeek);
        assertEquals(2, create.datePickerMode);
        assertEquals(2, create.timePickerMode);
    }

    @Test
    public void quietHoursAreStoredPaddedOrAsDash() {
        String key = s(R.string.bKEY_QUIET_DEF);
        ActivityController<Activity_Preference_Sub> screen = SettingsJobTest.subScreenController(R.string.pref_key_data_backup);
        Intent open = click(fragment(screen.get(), R.id.frame_container), R.string.bKEY_QUIET_DEF);
        // With nothing stored, the entry hands the editor "-" as its default value.
        assertEquals("-", open.getStringExtra("bDEFAULT_VAL"));
        // Stopped so the later restart runs the screen's return path.
        screen.pause().stop();

        // nothing stored: the editor starts at 22:00-07:00; a new start of 6:05 is zero-padded
        Activity_QuietTime editor = start(Activity_QuietTime.class, open);
        SettingsJobTest.pickQuietTime(editor, R.id.quiettime_start, 6, 5);
        editor.findViewById(R.id.quiettime_ok).performClick();
        // The start 6:05 is zero-padded to "06:05". The untouched end keeps the editor's starting
        // 07:00.
        assertEquals("06:05-07:00", prefs().getString(key, null));
        // the quiet-time screen shows the new span when it comes back
        screen.restart().start().resume();
        // Compared through the editor's own formatter, so the check holds whatever hour format the
        // locale uses.
        assertTrue(fragment(screen.get(), R.id.frame_container).findPreference(key).getSummary().toString().startsWith(editor.timeFormat.formatHourMinute(6, 5)));

        // commit() writes synchronously, so the next editor reads the new span.
        prefs().edit().putString(key, "22:30-07:00").commit();
        // The same intent still carries "-" as default, but the stored span takes precedence.
        editor = start(Activity_QuietTime.class, open);
        assertEquals(editor.timeFormat.formatHourMinute(22, 30), ((TextView) editor.findViewById(R.id.quiettime_start)).getText().toString());
        editor.findViewById(R.id.quiettime_off).performClick();
        // The off button stores "-" rather than removing the key.
        assertEquals("-", prefs().getString(key, null));

        PreferenceFragmentCompat quiet = subScreen(R.string.pref_key_data_backup);
        // A stored "-" shows as the bDEFAULT_QUIETTIME text.
        assertEquals(s(R.string.bDEFAULT_QUIETTIME), quiet.findPreference(key).getSummary().toString());
        prefs().edit().putString(key, "22:30-07:00").commit();
        // An end earlier than the start (22:30 to 07:00) adds the next-day label. The summary
        // refreshes without the fragment being recreated.
        assertTrue(quiet.findPreference(key).getSummary().toString().contains(s(R.string.bDAY_AFTER)));
        prefs().edit().putString(key, "08:00-09:30").commit();
        // A span within one day (08:00 to 09:30) has no next-day label.
        assertFalse(quiet.findPreference(key).getSummary().toString().contains(s(R.string.bDAY_AFTER)));
    }

    @Test
    public void everyThemeChoiceHasItsOwnTheme() {
        // The FAQ activity is only a host. applyTheme is applied to it again for each stored
        // value.
        Activity_Faq screen = start(Activity_Faq.class, null);
        String[] values = ctx().getResources().getStringArray(R.array.theme_values);
        // Entries and values must line up one to one.
        assertEquals(values.length, ctx().getResources().getStringArray(R.array.theme_entries).length);
        Set<Integer> themes = new HashSet<>();
        for (String value : values) {
            prefs().edit().putString(s(R.string.pref_key_theme), value).commit();
            ThemeHelper.applyTheme(screen);
            themes.add(screen.getThemeResId());
        }
        // A set as large as the value list means no two values share a theme.
        assertEquals(values.length, themes.size());
        assertTrue(themes.contains(R.style.AppTheme_Indigo));
    }

    @Test
    public void allCategoriesEntryIsCopiedToEachCategoryThenCleared() {
        PreferenceFragmentCompat channels = subScreen(R.string.pref_key_category_sub);
        ((ListPreference) channels.findPreference(s(R.string.bKEY_CHANNEL_MASTER))).setValue("1");
        int[] keys = {R.string.preference_NOTIFY_ALERT, R.string.preference_NOTIFY_ALERT_C1, R.string.preference_NOTIFY_ALERT_C2,
                R.string.preference_NOTIFY_ALERT_C3, R.string.preference_NOTIFY_ALERT_C4, R.string.bKEY_CHANNEL_NOTIFICATIONS};
        for (int key : keys) assertEquals(s(key), "1", prefs().getString(s(key), null));
        // The master is left as "" afterwards rather than keeping the copied value.
        assertEquals("", prefs().getString(s(R.string.bKEY_CHANNEL_MASTER), null));

        // snooze keeps digits only, and a single field at most five of them
        PreferenceFragmentCompat snooze = subScreen(R.string.pref_key_snooze_sub);
        ((EditTextPreference) snooze.findPreference(s(R.string.bKEY_SNOOZE_MASTER))).setText("3x0");
        int[] mins = {R.string.preference_SNOOZE_MINS, R.string.preference_SNOOZE_MINS_C1, R.string.preference_SNOOZE_MINS_C2,
                R.string.preference_SNOOZE_MINS_C3, R.string.preference_SNOOZE_MINS_C4};
        // "3x0" reaches each category as "30", non-digits removed.
        for (int key : mins) assertEquals(s(key), "30", prefs().getString(s(key), null));
        assertEquals("", prefs().getString(s(R.string.bKEY_SNOOZE_MASTER), null));
        ((EditTextPreference) snooze.findPreference(s(R.string.bKEY_SNOOZE_DATE))).setText("1234567");
        // Seven digits are cut to the first five. bKEY_SNOOZE_DATE writes C1's minutes key.
        assertEquals("12345", prefs().getString(s(R.string.preference_SNOOZE_MINS_C1), null));
    }

    @Test
    public void makerRowsOpenTheVendorScreenOrShowTheSteps() {
        // unknown maker: only the general rows; "more" opens the system settings
        Activity_Preference_Permissions plain = start(Activity_Preference_Permissions.class, null);
        // With Robolectric's default manufacturer, only the general rows are shown.
        assertFalse(plain.findViewById(R.id.powerGuideAutoStartView).isShown());
        plain.findViewById(R.id.powerGuideMoreSettingsView).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(plain).getNextStartedActivity().getAction());

        ShadowBuild.setManufacturer("Xiaomi");
        Activity_Preference_Permissions xiaomi = start(Activity_Preference_Permissions.class, null);
        assertTrue(xiaomi.findViewById(R.id.powerGuideAutoStartView).isShown());
        // For this maker the auto-start row shows but the battery row stays hidden.
        assertFalse(xiaomi.findViewById(R.id.powerGuideBatteryStopsView).isShown());
        xiaomi.findViewById(R.id.powerGuideAutoStartView).performClick();
        TextView steps = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertEquals(s(R.string.a_settings_no_found_xiaomi), steps.getText().toString());
        // With no vendor activity installed, the click shows written steps and starts nothing.
        assertNull(shadowOf(xiaomi).getNextStartedActivity());

        ComponentName autostart = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        // Registering the vendor component in the shadow package manager lets the next click
        // resolve it and start it directly.
        shadowOf(ctx().getPackageManager()).addActivityIfNotPresent(autostart);
        xiaomi = start(Activity_Preference_Permissions.class, null);
        xiaomi.findViewById(R.id.powerGuideAutoStartView).performClick();
        Intent started = shadowOf(xiaomi).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(autostart, started.getComponent());
    }
}
