/*
 * Hosts one of seven settings screens chosen by the bSCREEN extra, setting the toolbar title and
 * sometimes a summary line, then adding the matching preference fragment to a shared frame. Each
 * fragment inflates its XML and refreshes summaries, click handlers and icons in
 * onSharedPreferenceChanged, which it calls once itself while building and again on store changes
 * while it is started. The channel, snooze and period screens pair per-category entries with a
 * master entry whose value is copied into every category entry and then cleared, so it works as a
 * one-shot "apply to all". Category titles and icons come from names and icon indexes kept under
 * shared keys and mapped through one static ThemeResourceMap.
 */
package preference;

import alarm.clock.calendar.reminder.R;

import app.util.DateTimeHelper;
import app.util.ThemeHelper;
import app.util.ThemeResourceMap;
import app.util.WindowInsetsHelper;
import reminder2.NotificationHelper;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.DialogPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import java.time.DayOfWeek;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class Activity_Preference_Sub extends AppCompatActivity {
    /**
     * Screen key read from the bSCREEN extra and compared against string resources to pick the
     * fragment; it is read only in onCreate.
     */
    private String screenKey;
    /**
     * Static, so it is shared by every instance and by NotificationSettingsFragment. It is set to
     * true only in onCreate, on API 33 and up when POST_NOTIFICATIONS is not granted, and set back
     * to false only by the first channel click that follows.
     */
    private static boolean needNotificationPermission;
    /**
     * One mapper shared by all fragments: it turns the category codes "C1" to "C4" into theme ids
     * and stored icon indexes into icon resource ids.
     */
    private static ThemeResourceMap colorMapper = new ThemeResourceMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the window and the
        // inflated layout pick it up.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preference_sub);
        Toolbar MyToolbar = findViewById(R.id.toolbar);
        View bottomPadding = findViewById(R.id.coordinator_bottom_padding);
        WindowInsetsHelper.applyTopInsets(MyToolbar);
        WindowInsetsHelper.applyBottomInsets(bottomPadding);
        setSupportActionBar(MyToolbar);
        // Only after setSupportActionBar is an action bar present; the check keeps the up arrow
        // call from failing if none was installed.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The summary view is shown only by the branches that make it visible; the locale screen
        // leaves it as the layout declares it.
        TextView summary = findViewById(R.id.text_summary);

        //getting data from bundle
        Bundle bundle = getIntent().getExtras();
        // The caller must pass extras with a bSCREEN string; without them the getString or equals
        // calls below fail.
        screenKey = bundle.getString("bSCREEN");

        // Keys are matched against string resources, so the caller must send those same resource
        // strings. A key that matches no branch leaves the frame empty and the title unchanged.
        if (screenKey.equals(getString(R.string.bKEY_NOTIFICATIONS))) {
            this.setTitle(R.string.bTITLE_NOTIFICATIONS);
            // The manufacturer name is lowercased before comparing, so the match ignores case;
            // only on that manufacturer is a summary line shown.
            if ("samsung".equals(Build.MANUFACTURER.toLowerCase())) {
                summary.setVisibility(View.VISIBLE);
                summary.setText(getString(R.string.bSUMMARY_NOTIFICATIONS));
                summary.setPaintFlags(summary.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                // The summary becomes an underlined link that opens a help page in the browser.
                summary.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.samsung.com/latin_en/support/mobile-devices/how-to-set-a-music-file-as-a-notification-sound-for-apps-on-your-galaxy-phone/"))));
            }
            // POST_NOTIFICATIONS is a runtime permission only from API 33; on older versions the
            // flag keeps whatever value it already held.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                int notificationPermission = checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS);
                if (notificationPermission != PackageManager.PERMISSION_GRANTED) {
                    needNotificationPermission = true;
                }
            }

            // Every branch except the locale one uses add; the locale branch uses replace.
            getSupportFragmentManager().beginTransaction().add(R.id.frame_container, new NotificationSettingsFragment()).commit();
        } else if (screenKey.equals(getString(R.string.bKEY_CHANNELS))) {
            this.setTitle(R.string.bTITLE_CHANNELS);
            summary.setVisibility(View.VISIBLE);
            summary.setText(R.string.bSUMMARY_CHANNELS);
            getSupportFragmentManager().beginTransaction().add(R.id.frame_container, new ChannelListFragment()).commit();
        } else if (screenKey.equals(getString(R.string.bKEY_SNOOZE))) {
            this.setTitle(R.string.bTITLE_SNOOZE);
            summary.setVisibility(View.VISIBLE);
            summary.setText(R.string.bSUMMARY_SNOOZE);
            getSupportFragmentManager().beginTransaction().add(R.id.frame_container, new SnoozeSettingsFragment()).commit();
        } else if (screenKey.equals(getString(R.string.bKEY_THEME))) {
            this.setTitle(R.string.bTITLE_THEME);
            summary.setVisibility(View.VISIBLE);
            summary.setText(R.string.bSUMMARY_THEME);
            getSupportFragmentManager().beginTransaction().add(R.id.frame_container, new ThemeSettingsFragment()).commit();
        } else if (screenKey.equals(getString(R.string.bKEY_PERIOD))) {
            this.setTitle(R.string.bTITLE_PERIOD);
            summary.setVisibility(View.VISIBLE);
            summary.setText(R.string.bSUMMARY_PERIOD);
            getSupportFragmentManager().beginTransaction().add(R.id.frame_container, new PeriodSettingsFragment()).commit();
        } else if (screenKey.equals(getString(R.string.bKEY_QUIETTIME))) {
            this.setTitle(R.string.bTITLE_QUIETTIME);
            summary.setVisibility(View.VISIBLE);
            summary.setText(R.string.bSUMMARY_QUIETTIME);
            getSupportFragmentManager().beginTransaction().add(R.id.frame_container, new QuietTimeFragment()).commit();
        } else if (screenKey.equals(getString(R.string.bKEY_LOCALE))) {
            this.setTitle(R.string.bTITLE_LOCALE);
            // The locale screen sets only its title and shows no summary line.
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new LocaleSettingsFragment()).commit();
        }

    }

    /**
     * Lists one entry per notification channel plus app-level and flash entries. Each entry opens
     * the matching system settings page instead of storing a value itself.
     */
    public static class NotificationSettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
        @Override
        public void onStart() {
            super.onStart();
            // Undone in onStop. Keep the two in step so the store never holds a listener for a
            // fragment that is gone.
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onStop() {
            super.onStop();
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.pref_notifications, rootKey);
            // The listener ignores its arguments, so this call with null and "" just binds all
            // click handlers and icons once before the fragment is started.
            onSharedPreferenceChanged(null, "");
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
            // Titles come from the category names stored under the shared name keys, with string
            // resources as defaults; they are read here only, not on later store changes.
            Preference dateCategory = findPreference(getString(R.string.bKEY_DATECATEGORY));
            Preference timeCategory = findPreference(getString(R.string.bKEY_TIMECATEGORY));
            Preference timedCategory = findPreference(getString(R.string.bKEY_TIMEDCATEGORY));
            Preference yearlyCategory = findPreference(getString(R.string.bKEY_YEARLYCATEGORY));
            Preference locationCategory = findPreference(getString(R.string.bKEY_LOCATIONCATEGORY));

            dateCategory.setTitle(prefs.getString(getString(R.string.bKEY_DEF_NAME), getString(R.string.bVALUE_DEF_NAME)));
            timeCategory.setTitle(prefs.getString(getString(R.string.bKEY_DATE_NAME), getString(R.string.bVALUE_DATE_NAME)));
            timedCategory.setTitle(prefs.getString(getString(R.string.bKEY_TIME_NAME), getString(R.string.bVALUE_TIME_NAME)));
            yearlyCategory.setTitle(prefs.getString(getString(R.string.bKEY_LOC_NAME), getString(R.string.bVALUE_LOC_NAME)));
            locationCategory.setTitle(prefs.getString(getString(R.string.bKEY_YEAR_NAME), getString(R.string.bVALUE_YEAR_NAME)));
        }

        /**
         * Binds the entry under key to the system page for channel id category. While
         * needNotificationPermission is set, the first click opens the app-level notification page
         * instead, where notifications can be allowed, and clears the flag so later clicks open
         * the channel page. Example: key bKEY_TIMECATEGORY with "CHANNEL_20" gets theme C1 and the
         * icon stored under bKEY_THEME_ICON1.
         */
        private void bindChannelPreference(String key, String category) {
            Preference preference = findPreference(key);
            preference.setOnPreferenceClickListener(preference1 -> {
                if (needNotificationPermission) {
                    needNotificationPermission = false;
                    // The new task flag makes the system settings page start in its own task; the
                    // package extra names this app's package.
                    startActivity(new Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, "alarm.clock.calendar.reminder"));
                    // Returning false leaves the click unconsumed, so the preference's default
                    // click handling still runs.
                    return false;
                }
                Intent i = new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS");
                i.putExtra(Settings.EXTRA_APP_PACKAGE, "alarm.clock.calendar.reminder");
                // The channel id must equal the id the notification channel was created with, or
                // the system page cannot find it.
                i.putExtra(Settings.EXTRA_CHANNEL_ID, category);
                startActivity(i);
                return false;
            });
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(preference.getContext());
            // Only CHANNEL_20 to CHANNEL_50 map to C1 to C4 and icon keys 1 to 4; CHANNEL_10 and
            // CHANNEL_60 fall through with their XML icon. A missing icon index reads as 0.
            switch (category) {
                case "CHANNEL_20":
                    // The category theme is set on the preference's context just before setIcon,
                    // so the icon is resolved under that category's theme.
                    preference.getContext().setTheme(colorMapper.getThemeId("C1"));
                    preference.setIcon(colorMapper.getIconId(prefs.getInt(getString(R.string.bKEY_THEME_ICON1), 0)));
                    break;
                case "CHANNEL_30":
                    preference.getContext().setTheme(colorMapper.getThemeId("C2"));
                    preference.setIcon(colorMapper.getIconId(prefs.getInt(getString(R.string.bKEY_THEME_ICON2), 0)));
                    break;
                case "CHANNEL_40":
                    preference.getContext().setTheme(colorMapper.getThemeId("C3"));
                    preference.setIcon(colorMapper.getIconId(prefs.getInt(getString(R.string.bKEY_THEME_ICON3), 0)));
                    break;
                case "CHANNEL_50":
                    preference.getContext().setTheme(colorMapper.getThemeId("C4"));
                    preference.setIcon(colorMapper.getIconId(prefs.getInt(getString(R.string.bKEY_THEME_ICON4), 0)));
                    break;
            }
        }

        /**
         * Unlike the channel entries, this one always opens the app-level page and does not read
         * or clear needNotificationPermission.
         */
        private void bindAppNotificationPreference(String key) {
            Preference preference = findPreference(key);
            preference.setOnPreferenceClickListener(preference1 -> {
                startActivity(new Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, "alarm.clock.calendar.reminder"));
                return false;
            });
        }

        /**
         * The entry gets setVisible(true) and a handler only on this manufacturer, and only when the
         * not_fullscreen bool is false. Otherwise it is left exactly as declared in the XML.
         */
        private void bindFlashNotificationPreference(String key) {
            if ("samsung".equals(Build.MANUFACTURER.toLowerCase())) {
                if (!getResources().getBoolean(R.bool.not_fullscreen)) {
                    Preference preference = findPreference(key);
                    preference.setVisible(true);
                    // It first tries an explicit activity in the manufacturer's accessibility app.
                    // If resolveActivity finds nothing, or any exception is thrown, a help page
                    // opens in the browser instead.
                    preference.setOnPreferenceClickListener(preference1 -> {
                        try {
                            Intent intent = new Intent(Intent.makeMainActivity(new ComponentName("com.samsung.accessibility",
                                    "com.samsung.accessibility.Activities$FlashNotificationActivity")));
                            if (intent.resolveActivity(requireActivity().getPackageManager()) != null)
                                startActivity(intent);
                            else
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://www.samsung.com/ph/support/mobile-devices/how-to-use-custom-flash-notifications-on-your-samsung-smartphone/")));
                        } catch (Exception e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://www.samsung.com/ph/support/mobile-devices/how-to-use-custom-flash-notifications-on-your-samsung-smartphone/")));
                        }
                        return false;
                    });
                }
            }
        }

        /**
         * Both arguments are ignored: every call rebinds all six channel entries, then the app
         * entry and the flash entry, whichever key changed.
         */
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            bindChannelPreference(getString(R.string.bKEY_DATECATEGORY), "CHANNEL_10");
            bindChannelPreference(getString(R.string.bKEY_TIMECATEGORY), "CHANNEL_20");
            bindChannelPreference(getString(R.string.bKEY_TIMEDCATEGORY), "CHANNEL_30");
            bindChannelPreference(getString(R.string.bKEY_YEARLYCATEGORY), "CHANNEL_40");
            bindChannelPreference(getString(R.string.bKEY_LOCATIONCATEGORY), "CHANNEL_50");
            bindChannelPreference(getString(R.string.bKEY_NOTIFICATIONS_CATEGORY), "CHANNEL_60");
            bindAppNotificationPreference(getString(R.string.bKEY_APP_NOTIFICATION));
            bindFlashNotificationPreference(getString(R.string.bKEY_FULLSCREEN));
        }
    }

    /**
     * Holds one list per category plus a master list; choosing a master value copies it into all
     * six category lists and then resets the master.
     */
    public static class ChannelListFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
        @Override
        public void onStart() {
            super.onStart();
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onStop() {
            super.onStop();
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.pref_channels, rootKey);
            // Summaries are filled before titles and icons are set below; this call runs before
            // onStart, so the listener is not yet registered.
            onSharedPreferenceChanged(null, "");
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
            // Each entry is cast to ListPreference, so a different preference type under one of
            // these keys fails with ClassCastException.
            Preference dateCategory = (ListPreference) findPreference(getString(R.string.bKEY_CHANNEL_DEF));
            Preference timeCategory = (ListPreference) findPreference(getString(R.string.bKEY_CHANNEL_DATE));
            Preference timedCategory = (ListPreference) findPreference(getString(R.string.bKEY_CHANNEL_TIME));
            Preference yearlyCategory = (ListPreference) findPreference(getString(R.string.bKEY_CHANNEL_LOC));
            Preference locationCategory = (ListPreference) findPreference(getString(R.string.bKEY_CHANNEL_YEAR));
            ListPreference masterCategory = findPreference(getString(R.string.bKEY_CHANNEL_MASTER));
            // The master dialog title joins the screen title and the channel alert text with " -
            // ".
            masterCategory.setDialogTitle(getString(R.string.bTITLE_CHANNELS) + " - " + getString(R.string.bALERT_CHANNELS));

            dateCategory.setTitle(prefs.getString(getString(R.string.bKEY_DEF_NAME), getString(R.string.bVALUE_DEF_NAME)));
            timeCategory.setTitle(prefs.getString(getString(R.string.bKEY_DATE_NAME), getString(R.string.bVALUE_DATE_NAME)));
            timedCategory.setTitle(prefs.getString(getString(R.string.bKEY_TIME_NAME), getString(R.string.bVALUE_TIME_NAME)));
            yearlyCategory.setTitle(prefs.getString(getString(R.string.bKEY_LOC_NAME), getString(R.string.bVALUE_LOC_NAME)));
            locationCategory.setTitle(prefs.getString(getString(R.string.bKEY_YEAR_NAME), getString(R.string.bVALUE_YEAR_NAME)));
            // Icon indexes default to 0 when no icon was stored for that category.
            int iconInt1 = prefs.getInt(getString(R.string.bKEY_THEME_ICON1), 0);
            int iconInt2 = prefs.getInt(getString(R.string.bKEY_THEME_ICON2), 0);
            int iconInt3 = prefs.getInt(getString(R.string.bKEY_THEME_ICON3), 0);
            int iconInt4 = prefs.getInt(getString(R.string.bKEY_THEME_ICON4), 0);
            // The default category gets no icon; the other four take themes C1 to C4 with icon
            // indexes 1 to 4, each theme set just before its icon.
            timeCategory.getContext().setTheme(colorMapper.getThemeId("C1"));
            timeCategory.setIcon(colorMapper.getIconId(iconInt1));
            timedCategory.getContext().setTheme(colorMapper.getThemeId("C2"));
            timedCategory.setIcon(colorMapper.getIconId(iconInt2));
            yearlyCategory.getContext().setTheme(colorMapper.getThemeId("C3"));
            yearlyCategory.setIcon(colorMapper.getIconId(iconInt3));
            locationCategory.getContext().setTheme(colorMapper.getThemeId("C4"));
            locationCategory.setIcon(colorMapper.getIconId(iconInt4));
        }

        /**
         * A non-empty value is written first. The summary then shows the entry for the current
         * value, so the index findIndexOfValue returns for that value must lie within entries.
         */
        private void bindListPreference(String key, String value) {
            // Example: entries {"A","B"}, entry values {"x","y"}, value "y": setValue("y"),
            // findIndexOfValue returns 1, and the summary becomes "B". With value "" nothing is
            // written and only the summary is refreshed.
            ListPreference preference = findPreference(key);
            CharSequence[] entries = preference.getEntries();
            if (!value.isEmpty()) preference.setValue(value);
            preference.setSummary(entries[preference.findIndexOfValue(preference.getValue())]);
        }

        /**
         * An empty master value means no "apply to all" is pending. Otherwise the value goes into
         * all six category lists, and the master is then cleared, so later passes do not overwrite
         * a category the user changed on its own.
         */
        private void syncListPreferences() {
            ListPreference listPreference = findPreference(getString(R.string.bKEY_CHANNEL_MASTER));
            String value = listPreference.getValue();
            if (!value.isEmpty()) {
                bindListPreference(getString(R.string.bKEY_CHANNEL_DEF), value);
                bindListPreference(getString(R.string.bKEY_CHANNEL_DATE), value);
                bindListPreference(getString(R.string.bKEY_CHANNEL_TIME), value);
                bindListPreference(getString(R.string.bKEY_CHANNEL_LOC), value);
                bindListPreference(getString(R.string.bKEY_CHANNEL_YEAR), value);
                // The sixth list is updated here too, though it gets no title or icon in onCreatePreferences.
                bindListPreference(getString(R.string.bKEY_CHANNEL_NOTIFICATIONS), value);
                // Writing "" to the master stores it, so the next pass of
                // onSharedPreferenceChanged finds it empty and skips the copy.
                listPreference.setValue("");
            }
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Category summaries are refreshed first with "", then syncListPreferences applies any
            // pending master value and refreshes those summaries again.
            bindListPreference(getString(R.string.bKEY_CHANNEL_DEF), "");
            bindListPreference(getString(R.string.bKEY_CHANNEL_DATE), "");
            bindListPreference(getString(R.string.bKEY_CHANNEL_TIME), "");
            bindListPreference(getString(R.string.bKEY_CHANNEL_LOC), "");
            bindListPreference(getString(R.string.bKEY_CHANNEL_YEAR), "");
            bindListPreference(getString(R.string.bKEY_CHANNEL_NOTIFICATIONS), "");
            syncListPreferences();
        }
    }

    /**
     * Holds one snooze length in minutes per category plus a master field. Each value is cleaned
     * to digits and shown as a plural "minutes" summary, and a master entry is copied into the
     * five category fields.
     */
    public static class SnoozeSettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
        @Override
        public void onStart() {
            super.onStart();
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onStop() {
            super.onStop();
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.pref_snooze, rootKey);
            onSharedPreferenceChanged(null, "");
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
            EditTextPreference dateCategory = findPreference(getString(R.string.bKEY_SNOOZE_DEF));
            EditTextPreference timeCategory = findPreference(getString(R.string.bKEY_SNOOZE_DATE));
            EditTextPreference timedCategory = findPreference(getString(R.string.bKEY_SNOOZE_TIME));
            EditTextPreference yearlyCategory = findPreference(getString(R.string.bKEY_SNOOZE_LOC));
            EditTextPreference locationCategory = findPreference(getString(R.string.bKEY_SNOOZE_YEAR));
            // The master is cast to EditTextPreference but kept as DialogPreference, since only
            // its dialog title is set here.
            DialogPreference masterCategory = (EditTextPreference) findPreference(getString(R.string.bKEY_SNOOZE_MASTER));
            // Category dialogs show the screen title followed by the unit in parentheses. The
            // master dialog adds a new line, a dash and the channel alert text.
            String dialogTitle = getString(R.string.bTITLE_SNOOZE) + " (" + getString(R.string.in_minutes) + ")";
            dateCategory.setDialogTitle(dialogTitle);
            timeCategory.setDialogTitle(dialogTitle);
            timedCategory.setDialogTitle(dialogTitle);
            yearlyCategory.setDialogTitle(dialogTitle);
            locationCategory.setDialogTitle(dialogTitle);
            masterCategory.setDialogTitle(dialogTitle + "\n- " + getString(R.string.bALERT_CHANNELS));

            dateCategory.setTitle(prefs.getString(getString(R.string.bKEY_DEF_NAME), getString(R.string.bVALUE_DEF_NAME)));
            timeCategory.setTitle(prefs.getString(getString(R.string.bKEY_DATE_NAME), getString(R.string.bVALUE_DATE_NAME)));
            timedCategory.setTitle(prefs.getString(getString(R.string.bKEY_TIME_NAME), getString(R.string.bVALUE_TIME_NAME)));
            yearlyCategory.setTitle(prefs.getString(getString(R.string.bKEY_LOC_NAME), getString(R.string.bVALUE_LOC_NAME)));
            locationCategory.setTitle(prefs.getString(getString(R.string.bKEY_YEAR_NAME), getString(R.string.bVALUE_YEAR_NAME)));
            // Icon indexes default to 0 when unset; the default category gets no icon, as on the
            // other category screens.
            int iconInt1 = prefs.getInt(getString(R.string.bKEY_THEME_ICON1), 0);
            int iconInt2 = prefs.getInt(getString(R.string.bKEY_THEME_ICON2), 0);
            int iconInt3 = prefs.getInt(getString(R.string.bKEY_THEME_ICON3), 0);
            int iconInt4 = prefs.getInt(getString(R.string.bKEY_THEME_ICON4), 0);
            timeCategory.getContext().setTheme(colorMapper.getThemeId("C1"));
            timeCategory.setIcon(colorMapper.getIconId(iconInt1));
            timedCategory.getContext().setTheme(colorMapper.getThemeId("C2"));
            timedCategory.setIcon(colorMapper.getIconId(iconInt2));
            yearlyCategory.getContext().setTheme(colorMapper.getThemeId("C3"));
            yearlyCategory.setIcon(colorMapper.getIconId(iconInt3));
            locationCategory.getContext().setTheme(colorMapper.getThemeId("C4"));
            locationCategory.setIcon(colorMapper.getIconId(iconInt4));
        }

        /**
         * With an empty value the current text is cleaned: non-digits are removed and it is cut to
         * five digits. Example: "12a3456" becomes "123456", then "12345". A non-empty value is
         * written as given. The five-digit cut on the cleaning path keeps parseInt below 100000.
         */
        private void bindEditTextPreference(String key, String value) {
            EditTextPreference preference = findPreference(key);
            if (value.isEmpty()) {
                String editTextValue = preference.getText().replaceAll("[^0-9]", "");
                if (editTextValue.length() > 5) editTextValue = editTextValue.substring(0, 5);
                preference.setText(editTextValue);
            } else preference.setText(value);
            // An empty text is replaced by "0", so parseInt below has digits to read; for example
            // "abc" is cleaned to "" and then stored as "0".
            if (preference.getText().isEmpty() | preference.getText().equals("0")) preference.setText("0");
            // The parsed number is passed twice: once to pick the plural form and once to fill the
            // format argument, so 1 and 15 can use different wording.
            preference.setSummary(getResources().getQuantityString(R.plurals.minutes, Integer.parseInt(preference.getText()), Integer.parseInt(preference.getText())));
        }

        /**
         * The master text is reduced to digits and the master is cleared before anything is
         * copied, so even if a copy throws the value is not applied again on the next pass.
         * Example: "15 min" becomes "15" and goes into all five category fields. Exceptions are
         * only logged.
         */
        private void syncEditTextPreferences() {
            try {
                EditTextPreference masterPreference = findPreference(getString(R.string.bKEY_SNOOZE_MASTER));
                String value = masterPreference.getText().replaceAll("[^0-9]", "");
                masterPreference.setText("");
                if (!TextUtils.isEmpty(value)) {
                    bindEditTextPreference(getString(R.string.bKEY_SNOOZE_DEF), value);
                    bindEditTextPreference(getString(R.string.bKEY_SNOOZE_DATE), value);
                    bindEditTextPreference(getString(R.string.bKEY_SNOOZE_TIME), value);
                    bindEditTextPreference(getString(R.string.bKEY_SNOOZE_LOC), value);
                    bindEditTextPreference(getString(R.string.bKEY_SNOOZE_YEAR), value);
                }
            } catch (Exception e) {
                // Any exception from the master sync is logged and swallowed, so the summaries
                // refreshed just before stay as they are.
                Log.d("srsr", e.getMessage());
            }
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // All five summaries are cleaned and refreshed first; only then is a pending master
            // value copied over them.
            bindEditTextPreference(getString(R.string.bKEY_SNOOZE_DEF), "");
            bindEditTextPreference(getString(R.string.bKEY_SNOOZE_DATE), "");
            bindEditTextPreference(getString(R.string.bKEY_SNOOZE_TIME), "");
            bindEditTextPreference(getString(R.string.bKEY_SNOOZE_LOC), "");
            bindEditTextPreference(getString(R.string.bKEY_SNOOZE_YEAR), "");
            syncEditTextPreferences();
        }
    }

    /**
     * Edits the default category name directly. The four other categories are listed with their
     * stored names and icons and open Activity_Categories to be edited. After each refresh the
     * collected names are handed to NotificationHelper.
     */
    public static class ThemeSettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
        @Override
        public void onStart() {
            super.onStart();
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
            // Names and icons edited in Activity_Categories were stored while this screen was stopped
            onSharedPreferenceChanged(null, "");
        }

        @Override
        public void onStop() {
            super.onStop();
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.pref_theme, rootKey);
            // Summaries and icons are bound before the click handlers; the handlers are attached
            // only here, once per creation, while the summary refresh runs again on each change
            // and on each onStart.
            onSharedPreferenceChanged(null, "");
            bindCategoryPreference(getString(R.string.bKEY_DATE_NAME), "C1");
            bindCategoryPreference(getString(R.string.bKEY_TIME_NAME), "C2");
            bindCategoryPreference(getString(R.string.bKEY_LOC_NAME), "C3");
            bindCategoryPreference(getString(R.string.bKEY_YEAR_NAME), "C4");
        }

        /**
         * key is both the preference key and the stored name key, so the summary shows the stored
         * category name or defValue. The icon index is read from prefKey, defaulting to 0, and
         * resolved under the theme of category.
         */
        private void bindThemePreference(String key, String defValue, String prefKey, String category) {
            Preference preference = findPreference(key);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(preference.getContext());
            preference.setSummary(prefs.getString(key, defValue));
            int iconInt = prefs.getInt(prefKey, 0);
            preference.getContext().setTheme(colorMapper.getThemeId(category));
            preference.setIcon(colorMapper.getIconId(iconInt));
        }

        /**
         * An empty name is replaced by defValue, which stores the default, so the summary never
         * shows a blank name.
         */
        private void bindEditTextDefault(String key, String defValue) {
            EditTextPreference preference = findPreference(key);
            if (preference.getText().isEmpty()) preference.setText(defValue);
            preference.setSummary(preference.getText());
        }

        /**
         * Passes the category code, such as "C1", as the bCATEGORY extra so Activity_Categories
         * knows which category to edit.
         */
        private void bindCategoryPreference(String key, String category) {
            Preference preference = findPreference(key);
            preference.setOnPreferenceClickListener(preference1 -> {
                Intent i = new Intent(preference.getContext(), Activity_Categories.class);
                i.putExtra("bCATEGORY", category);
                startActivity(i);
                return false;
            });
        }

        /**
         * Summaries are bound first because the names below are read back from them. Then all five
         * names are resolved, each falling back to its default when blank, and a
         * NotificationHelper is built with them; the instance is not kept.
         */
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            bindEditTextDefault(getString(R.string.bKEY_DEF_NAME), getString(R.string.bVALUE_DEF_NAME));
            bindThemePreference(getString(R.string.bKEY_DATE_NAME), getString(R.string.bVALUE_DATE_NAME), getString(R.string.bKEY_THEME_ICON1), "C1");
            bindThemePreference(getString(R.string.bKEY_TIME_NAME), getString(R.string.bVALUE_TIME_NAME), getString(R.string.bKEY_THEME_ICON2), "C2");
            bindThemePreference(getString(R.string.bKEY_LOC_NAME), getString(R.string.bVALUE_LOC_NAME), getString(R.string.bKEY_THEME_ICON3), "C3");
            bindThemePreference(getString(R.string.bKEY_YEAR_NAME), getString(R.string.bVALUE_YEAR_NAME), getString(R.string.bKEY_THEME_ICON4), "C4");
            // Any exception inside this block is caught and logged, so a failure here never undoes
            // the summaries already set above.
            try {
                EditTextPreference preference = findPreference(getString(R.string.bKEY_DEF_NAME));
                Preference preference1 = findPreference(getString(R.string.bKEY_DATE_NAME));
                Preference preference2 = findPreference(getString(R.string.bKEY_TIME_NAME));
                Preference preference3 = findPreference(getString(R.string.bKEY_LOC_NAME));
                Preference preference4 = findPreference(getString(R.string.bKEY_YEAR_NAME));
                String defaultName = (preference.getText().isEmpty()) ? getString(R.string.bVALUE_DEF_NAME) : preference.getText();
                // Casting the summary to String holds because bindThemePreference just set it from
                // a stored String.
                String name1 = (!preference1.getSummary().equals("")) ? (String) preference1.getSummary() : getString(R.string.bVALUE_DATE_NAME);
                String name2 = (!preference2.getSummary().equals("")) ? (String) preference2.getSummary() : getString(R.string.bVALUE_TIME_NAME);
                String name3 = (!preference3.getSummary().equals("")) ? (String) preference3.getSummary() : getString(R.string.bVALUE_LOC_NAME);
                String name4 = (!preference4.getSummary().equals("")) ? (String) preference4.getSummary() : getString(R.string.bVALUE_YEAR_NAME);
                new NotificationHelper(findPreference(key).getContext(), defaultName, name1, name2, name3, name4);
            } catch (Exception e) {
                Log.d("rarara", e.getMessage() + "g");
            }
        }
    }

    /**
     * Works like ChannelListFragment on the period keys: one list per category, six in all, plus a
     * master list whose value is copied into all six and then reset to "".
     */
    public static class PeriodSettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
        @Override
        public void onStart() {
            super.onStart();
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onStop() {
            super.onStop();
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.pref_period, rootKey);
            // Fills the summaries before titles and icons are set; the listener is not yet
            // registered at this point.
            onSharedPreferenceChanged(null, "");
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
            Preference dateCategory = (ListPreference) findPreference(getString(R.string.bKEY_PERIOD_DEF));
            Preference timeCategory = (ListPreference) findPreference(getString(R.string.bKEY_PERIOD_DATE));
            Preference timedCategory = (ListPreference) findPreference(getString(R.string.bKEY_PERIOD_TIME));
            Preference yearlyCategory = (ListPreference) findPreference(getString(R.string.bKEY_PERIOD_LOC));
            Preference locationCategory = (ListPreference) findPreference(getString(R.string.bKEY_PERIOD_YEAR));
            ListPreference masterCategory = findPreference(getString(R.string.bKEY_PERIOD_MASTER));
            // The master dialog title joins the period title and the channel alert text with " -
            // ".
            masterCategory.setDialogTitle(getString(R.string.bTITLE_PERIOD) + " - " + getString(R.string.bALERT_CHANNELS));

            dateCategory.setTitle(prefs.getString(getString(R.string.bKEY_DEF_NAME), getString(R.string.bVALUE_DEF_NAME)));
            timeCategory.setTitle(prefs.getString(getString(R.string.bKEY_DATE_NAME), getString(R.string.bVALUE_DATE_NAME)));
            timedCategory.setTitle(prefs.getString(getString(R.string.bKEY_TIME_NAME), getString(R.string.bVALUE_TIME_NAME)));
            yearlyCategory.setTitle(prefs.getString(getString(R.string.bKEY_LOC_NAME), getString(R.string.bVALUE_LOC_NAME)));
            locationCategory.setTitle(prefs.getString(getString(R.string.bKEY_YEAR_NAME), getString(R.string.bVALUE_YEAR_NAME)));
            // Icon indexes default to 0; the default category entry gets no icon, and the other
            // four use themes C1 to C4.
            int iconInt1 = prefs.getInt(getString(R.string.bKEY_THEME_ICON1), 0);
            int iconInt2 = prefs.getInt(getString(R.string.bKEY_THEME_ICON2), 0);
            int iconInt3 = prefs.getInt(getString(R.string.bKEY_THEME_ICON3), 0);
            int iconInt4 = prefs.getInt(getString(R.string.bKEY_THEME_ICON4), 0);
            timeCategory.getContext().setTheme(colorMapper.getThemeId("C1"));
            timeCategory.setIcon(colorMapper.getIconId(iconInt1));
            timedCategory.getContext().setTheme(colorMapper.getThemeId("C2"));
            timedCategory.setIcon(colorMapper.getIconId(iconInt2));
            yearlyCategory.getContext().setTheme(colorMapper.getThemeId("C3"));
            yearlyCategory.setIcon(colorMapper.getIconId(iconInt3));
            locationCategory.getContext().setTheme(colorMapper.getThemeId("C4"));
            locationCategory.setIcon(colorMapper.getIconId(iconInt4));
        }

        /**
         * With a non-empty value it is written first; the summary then shows the entry at the
         * index of the current value, which must be one of the entry values.
         */
        private void bindListPreference(String key, String value) {
            ListPreference preference = findPreference(key);
            CharSequence[] entries = preference.getEntries();
            if (!value.isEmpty()) preference.setValue(value);
            preference.setSummary(entries[preference.findIndexOfValue(preference.getValue())]);
        }

        /**
         * A non-empty master value is copied into all six period lists, and the master is cleared
         * so later passes skip the copy.
         */
        private void syncListPreferences() {
            ListPreference listPreference = findPreference(getString(R.string.bKEY_PERIOD_MASTER));
            String value = listPreference.getValue();
            if (!value.isEmpty()) {
                bindListPreference(getString(R.string.bKEY_PERIOD_DEF), value);
                bindListPreference(getString(R.string.bKEY_PERIOD_DATE), value);
                bindListPreference(getString(R.string.bKEY_PERIOD_TIME), value);
                bindListPreference(getString(R.string.bKEY_PERIOD_LOC), value);
                bindListPreference(getString(R.string.bKEY_PERIOD_YEAR), value);
                bindListPreference(getString(R.string.bKEY_PERIOD_NOTIFICATIONS), value);
                listPreference.setValue("");
            }
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Summaries are refreshed with "" first, then any pending master value is applied.
            bindListPreference(getString(R.string.bKEY_PERIOD_DEF), "");
            bindListPreference(getString(R.string.bKEY_PERIOD_DATE), "");
            bindListPreference(getString(R.string.bKEY_PERIOD_TIME), "");
            bindListPreference(getString(R.string.bKEY_PERIOD_LOC), "");
            bindListPreference(getString(R.string.bKEY_PERIOD_YEAR), "");
            bindListPreference(getString(R.string.bKEY_PERIOD_NOTIFICATIONS), "");
            syncListPreferences();
        }
    }

    /**
     * Shows each category's quiet span as a summary and opens Activity_QuietTime to edit it.
     * Summaries are rebuilt on creation, on every start and on every store change.
     */
    public static class QuietTimeFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
        @Override
        public void onStart() {
            super.onStart();
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
            // Spans edited in Activity_QuietTime were stored while this screen was stopped
            onSharedPreferenceChanged(null, "");
        }

        @Override
        public void onStop() {
            super.onStop();
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.pref_quiettime, rootKey);
            onSharedPreferenceChanged(null, "");
            // Click handlers are attached once here; the summaries come from the call just above.
            bindQuietTimePreference(getString(R.string.bKEY_QUIET_DEF));
            bindQuietTimePreference(getString(R.string.bKEY_QUIET_DATE));
            bindQuietTimePreference(getString(R.string.bKEY_QUIET_TIME));
            bindQuietTimePreference(getString(R.string.bKEY_QUIET_LOC));
            bindQuietTimePreference(getString(R.string.bKEY_QUIET_YEAR));
            bindQuietTimePreference(getString(R.string.bKEY_QUIET_NOTIFICATIONS));
            // Five of the six entries get a stored category name as title; the notifications entry
            // keeps its XML title and icon.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
            Preference dateCategory = findPreference(getString(R.string.bKEY_QUIET_DEF));
            Preference timeCategory = findPreference(getString(R.string.bKEY_QUIET_DATE));
            Preference timedCategory = findPreference(getString(R.string.bKEY_QUIET_TIME));
            Preference yearlyCategory = findPreference(getString(R.string.bKEY_QUIET_LOC));
            Preference locationCategory = findPreference(getString(R.string.bKEY_QUIET_YEAR));

            dateCategory.setTitle(prefs.getString(getString(R.string.bKEY_DEF_NAME), getString(R.string.bVALUE_DEF_NAME)));
            timeCategory.setTitle(prefs.getString(getString(R.string.bKEY_DATE_NAME), getString(R.string.bVALUE_DATE_NAME)));
            timedCategory.setTitle(prefs.getString(getString(R.string.bKEY_TIME_NAME), getString(R.string.bVALUE_TIME_NAME)));
            yearlyCategory.setTitle(prefs.getString(getString(R.string.bKEY_LOC_NAME), getString(R.string.bVALUE_LOC_NAME)));
            locationCategory.setTitle(prefs.getString(getString(R.string.bKEY_YEAR_NAME), getString(R.string.bVALUE_YEAR_NAME)));
            int iconInt1 = prefs.getInt(getString(R.string.bKEY_THEME_ICON1), 0);
            int iconInt2 = prefs.getInt(getString(R.string.bKEY_THEME_ICON2), 0);
            int iconInt3 = prefs.getInt(getString(R.string.bKEY_THEME_ICON3), 0);
            int iconInt4 = prefs.getInt(getString(R.string.bKEY_THEME_ICON4), 0);
            timeCategory.getContext().setTheme(colorMapper.getThemeId("C1"));
            timeCategory.setIcon(colorMapper.getIconId(iconInt1));
            timedCategory.getContext().setTheme(colorMapper.getThemeId("C2"));
            timedCategory.setIcon(colorMapper.getIconId(iconInt2));
            yearlyCategory.getContext().setTheme(colorMapper.getThemeId("C3"));
            yearlyCategory.setIcon(colorMapper.getIconId(iconInt3));
            locationCategory.getContext().setTheme(colorMapper.getThemeId("C4"));
            locationCategory.setIcon(colorMapper.getIconId(iconInt4));
        }

        /**
         * Opens Activity_QuietTime for this entry's key, with "-" as the default value, the same
         * marker summarizeQuietTime treats as "no quiet time".
         */
        private void bindQuietTimePreference(String key) {
            Preference preference = findPreference(key);
            preference.setOnPreferenceClickListener(preference1 -> {
                Intent i = new Intent(preference.getContext(), Activity_QuietTime.class);
                i.putExtra("bSCREEN", key);
                i.putExtra("bDEFAULT_VAL", "-");
                startActivity(i);
                return false;
            });
        }

        /**
         * Stored spans have the form "H:M-H:M"; "-" means none and shows the default summary. When
         * the end is earlier than or equal to the start, the span ends on the next day and a
         * day-after label goes before the end time. Example: "22:30-06:00" has 6 < 22, so the
         * label is added; "08:00-08:30" stays on one day; "08:00-08:00" counts as a full day and
         * gets the label.
         */
        private void summarizeQuietTime(String key) {
            Preference preference = findPreference(key);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(preference.getContext());
            // Date and hour formats default to "" and are handed to DateTimeHelper, which formats
            // both ends of the span.
            String dateFormat = prefs.getString(getString(R.string.bKEY_DATE_FORMAT), "");
            String hourFormat = prefs.getString(getString(R.string.bKEY_HOUR_FORMAT), "");
            String quietTime = prefs.getString(key, "-");
            if (quietTime.equals("-")) {
                preference.setSummary(R.string.bDEFAULT_QUIETTIME);
            } else {
                DateTimeHelper util = new DateTimeHelper(preference.getContext(), dateFormat, hourFormat);
                // The value is split on "-" into start and end, then each on ":" into hour and
                // minute, so a stored value not in this shape throws here.
                String fromTime = quietTime.split("-")[0];
                String toTime = quietTime.split("-")[1];
                int fromHour = Integer.parseInt(fromTime.split(":")[0]);
                int fromMinute = Integer.parseInt(fromTime.split(":")[1]);
                int toHour = Integer.parseInt(toTime.split(":")[0]);
                int toMinute = Integer.parseInt(toTime.split(":")[1]);
                StringBuilder nextDay = new StringBuilder();
                nextDay.append(" ~ ");
                if (toHour < fromHour) {
                    nextDay.append(getString(R.string.bDAY_AFTER) + " ");
                } else if (toHour == fromHour) {
                    if (toMinute <= fromMinute) {
                        nextDay.append(getString(R.string.bDAY_AFTER) + " ");
                    }
                }
                preference.setSummary(util.formatHourMinute(fromHour, fromMinute) + nextDay.toString() + util.formatHourMinute(toHour, toMinute));
            }
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Every call rebuilds all six summaries, whichever key changed.
            summarizeQuietTime(getString(R.string.bKEY_QUIET_DEF));
            summarizeQuietTime(getString(R.string.bKEY_QUIET_DATE));
            summarizeQuietTime(getString(R.string.bKEY_QUIET_TIME));
            summarizeQuietTime(getString(R.string.bKEY_QUIET_LOC));
            summarizeQuietTime(getString(R.string.bKEY_QUIET_YEAR));
            summarizeQuietTime(getString(R.string.bKEY_QUIET_NOTIFICATIONS));
        }
    }

    /**
     * Sets up first-day, date-format and hour-format lists whose entries are previews built at run
     * time, plus a system locale entry. Summaries are bound after the entries exist.
     */
    public static class LocaleSettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

        @Override
        public void onStart() {
            super.onStart();
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onStop() {
            super.onStop();
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.pref_locale, rootKey);
            // Day names use the locale from the language_tag resource, while the date and time
            // previews further down use the device default locale.
            Locale appLocale = Locale.forLanguageTag(getString(R.string.language_tag));
            ListPreference firstPreference = findPreference(getString(R.string.bKEY_FIRST_DAY));
            ListPreference secondPreference = findPreference(getString(R.string.bKEY_DATE_FORMAT));
            ListPreference thirdPreference = findPreference(getString(R.string.bKEY_HOUR_FORMAT));
            // The system locale entry is made visible only when the resource language tag is "en";
            // its title is the display name of the device default locale.
            if ("en".equals(getString(R.string.language_tag))) {
                Preference locale = findPreference(getString(R.string.bKEY_SYSTEM_LOCALE));
                locale.setTitle(Locale.getDefault().getDisplayName());
                locale.setVisible(true);
            }

            firstPreference.setEntries(new CharSequence[]{
                    DayOfWeek.SUNDAY.getDisplayName(TextStyle.FULL, appLocale),
                    DayOfWeek.MONDAY.getDisplayName(TextStyle.FULL, appLocale),
                    DayOfWeek.SATURDAY.getDisplayName(TextStyle.FULL, appLocale)
            });
            // Values 1, 2 and 7 match Calendar.SUNDAY, Calendar.MONDAY and Calendar.SATURDAY, in
            // the same order as the names above.
            firstPreference.setEntryValues(new CharSequence[]{"1", "2", "7"});

            // sample date (31 December, 13:00) used to preview each format
            Calendar calendar = Calendar.getInstance();
            // Calendar months start at 0, so 11 is December. The year and seconds stay at their
            // current values.
            calendar.set(Calendar.MONTH, 11);
            calendar.set(Calendar.DAY_OF_MONTH, 31);
            calendar.set(Calendar.HOUR_OF_DAY, 13);
            calendar.set(Calendar.MINUTE, 0);
            long datetime = calendar.getTimeInMillis();
            // Each entry value is a skeleton that getBestDateTimePattern turns into the default
            // locale's pattern. The formatted sample becomes the entry, while the stored value
            // stays the skeleton.
            CharSequence[] values = secondPreference.getEntryValues();
            List<CharSequence> list = new ArrayList<>();
            for (CharSequence s : values) {
                String skeleton = s.toString();
                String presentFormat = DateFormat.getBestDateTimePattern(Locale.getDefault(), skeleton);
                CharSequence formattedDate = DateFormat.format(presentFormat, datetime);
                list.add(formattedDate);
            }
            secondPreference.setEntries(list.toArray(new CharSequence[list.size()]));
            // In skeletons h is a 1 to 12 hour and H a 0 to 23 hour, so the 13:00 sample previews
            // as 1 with "hm" and as 13 with "Hm". bindHourFormatPreference relies on this order.
            thirdPreference.setEntryValues(new CharSequence[]{"hm", "Hm"});
            String skeleton1 = "hm";
            String skeleton2 = "Hm";
            String presentFormat1 = DateFormat.getBestDateTimePattern(Locale.getDefault(), skeleton1);
            String presentFormat2 = DateFormat.getBestDateTimePattern(Locale.getDefault(), skeleton2);
            CharSequence formattedDate1 = DateFormat.format(presentFormat1, datetime);
            CharSequence formattedDate2 = DateFormat.format(presentFormat2, datetime);
            thirdPreference.setEntries(new CharSequence[]{formattedDate1, formattedDate2});
            // Runs last because the summary binders index into the entries set just above.
            onSharedPreferenceChanged(null, "");
        }

        /**
         * Binds the date format summary. A stored value that is not among the entry values throws
         * during the lookup; the catch then stores "d MM yyyy" and tries again, so that skeleton
         * must be one of the entry values or the retry throws too.
         */
        private void updateTimeFormatPreference() {
            ListPreference secondPreference = findPreference(getString(R.string.bKEY_DATE_FORMAT));
            CharSequence[] entries = secondPreference.getEntries();
            try {
                secondPreference.setSummary(entries[secondPreference.findIndexOfValue(secondPreference.getValue())]);
            } catch (Exception e) {
                secondPreference.setValue("d MM yyyy");
                secondPreference.setSummary(entries[secondPreference.findIndexOfValue(secondPreference.getValue())]);
            }
        }

        /**
         * The stored value must be one of the entry values, or the index lookup throws.
         */
        private void bindListSummary(String key) {
            ListPreference listPreference = findPreference(key);
            CharSequence[] entries = listPreference.getEntries();
            listPreference.setSummary(entries[listPreference.findIndexOfValue(listPreference.getValue())]);
        }

        /**
         * The click opens the system language settings.
         */
        private void bindLocalePreference() {
            Preference preference = findPreference(getString(R.string.bKEY_SYSTEM_LOCALE));
            preference.setOnPreferenceClickListener(preference1 -> {
                startActivity(new Intent(Settings.ACTION_LOCALE_SETTINGS));
                return false;
            });
        }

        /**
         * With no stored value it follows the device clock setting: in 24-hour mode it stores
         * entry value 1 ("Hm"), otherwise entry value 0 ("hm"). For example, a 24-hour device gets
         * "Hm" and the summary shows the 13:00 preview.
         */
        private void bindHourFormatPreference() {
            ListPreference preference = findPreference(getString(R.string.bKEY_HOUR_FORMAT));
            CharSequence[] entries = preference.getEntries();
            //set value
            if (TextUtils.isEmpty(preference.getValue())) {
                if (DateFormat.is24HourFormat(preference.getContext())) {
                    preference.setValue(preference.getEntryValues()[1].toString());
                } else {
                    preference.setValue(preference.getEntryValues()[0].toString());
                }
            }
            preference.setSummary(entries[preference.findIndexOfValue(preference.getValue())]);
        }

        /**
         * Both arguments are ignored; each call refreshes all list summaries, picks an hour format
         * when none is stored and attaches the locale click handler again.
         */
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            bindListSummary(getString(R.string.key_date_picker_style));
            bindListSummary(getString(R.string.key_time_picker_style));
            bindListSummary(getString(R.string.bKEY_FIRST_DAY));
            updateTimeFormatPreference();
            bindHourFormatPreference();
            bindLocalePreference();
        }

    }
}
