/*
 * Main settings screen. The activity hosts SettingsFragment, which loads the preference tree,
 * wires each entry's click to a sub-screen, a dialog, a web page or the system settings, and keeps
 * list summaries in step with the stored values. Up and back both open the list screen and close
 * this one. A theme change seen by the fragment restarts the activity, and the options menu adds a
 * donation action.
 */
package preference;

import alarm.clock.calendar.reminder.R;

import app.util.Dialogs;
import app.util.PermissionsActivity;
import app.util.ThemeHelper;
import app.util.WindowInsetsHelper;

import transitions.ActivityTransitions;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import home.Activity_List;

import donation.DonationManager;

import reminder2.NotificationHelper;

public class Activity_Preference extends PermissionsActivity {

    /**
     * Replaced on every donate tap, so it holds only the most recent manager.
     */
    private DonationManager donation;
    private boolean initialized = false;

    /**
     * Shared by up and back navigation: the list screen is started before this one finishes, then
     * ActivityTransitions.finishTransition runs.
     */
    private void openListAndFinish() {
        startActivity(new Intent(this, Activity_List.class));
        finish();
        ActivityTransitions.finishTransition(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        openListAndFinish();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The transition and theme are set before super.onCreate so they apply to this activity's
        // window and inflated views.
        ActivityTransitions.applyTransition(this);
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preference);

        Toolbar toolbar = findViewById(R.id.toolbar);
        View bottomBar = findViewById(R.id.bottom_bar);

        WindowInsetsHelper.applyTopInsets(toolbar);
        WindowInsetsHelper.applyBottomInsets(bottomBar);

        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so the up arrow is enabled only when an action bar
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // replace rather than add, so the panel holds a single SettingsFragment even when onCreate
        // runs again.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_settings_panel, new SettingsFragment())
                .commit();

        // The callback is enabled from the start and tied to this activity's lifecycle, so back
        // presses lead to the list screen instead of the default finish.
        getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                openListAndFinish();
            }
        });
    }

    /**
     * Fragment that shows the settings and listens for preference changes between onStart and
     * onStop.
     */
    public static class SettingsFragment
            extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

        /**
         * Theme value read once at creation. While it is 0 the restart check in updateThemeSummary
         * is skipped.
         */
        private int savedTheme;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

            setPreferencesFromResource(R.xml.pref_main, rootKey);
            // Fills every list summary at once. This runs before savedTheme is set, so the theme
            // check cannot restart the activity during creation.
            onSharedPreferenceChanged(null, "");

            ListPreference lp = findPreference(getString(R.string.pref_key_theme));
            // parseInt requires the theme list value to be an integer string; this number is what
            // later changes are compared against.
            savedTheme = Integer.parseInt(lp.getValue());

            setupPermissionsPref();
            setupAboutPref();
            setupLinkPref();
            setupContactPref();

            // Each sub-screen entry opens Activity_Preference_Sub with its own key as the
            // "bSCREEN" extra.
            setupSubScreenPref(getString(R.string.pref_key_theme_sub));
            setupSubScreenPref(getString(R.string.pref_key_appearance_sub));
            setupSubScreenPref(getString(R.string.pref_key_category_sub));
            setupSubScreenPref(getString(R.string.pref_key_snooze_sub));
            setupSubScreenPref(getString(R.string.pref_key_voice_sub));

            // Notifications go through a separate handler that may open the system settings
            // instead.
            setupNotificationPref(getString(R.string.pref_key_notification_sub));

            setupSubScreenPref(getString(R.string.pref_key_data_backup));
        }

        private void setupPermissionsPref() {

            final Preference permissionPref = findPreference(getString(R.string.pref_key_permission));

            permissionPref.setOnPreferenceClickListener(preference -> {

                Intent intent = new Intent(permissionPref.getContext(), Activity_Preference_Permissions.class);
                startActivity(intent);
                // Returning false leaves the click unhandled, so the preference's default click
                // handling still runs; every listener here does the same.
                return false;
            });
        }

        private void setupLinkPref() {

            final Preference clickPref = findPreference(getString(R.string.pref_key_support));
            // Made visible here, whatever visibility the resource gives it.
            clickPref.setVisible(true);
            clickPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The address comes from a string resource and opens in whatever app handles
                    // ACTION_VIEW for it.
                    intent.setData(Uri.parse(getString(R.string.pref_value_support_web_url)));
                    startActivity(intent);
                    return false;
                }
            });
        }

        private void setupSubScreenPref(String PREF_SCREEN) {

            final Preference subPref = findPreference(PREF_SCREEN);

            subPref.setOnPreferenceClickListener(preference -> {

                Intent i = new Intent(subPref.getContext(), Activity_Preference_Sub.class);
                i.putExtra("bSCREEN", PREF_SCREEN);
                startActivity(i);
                return false;
            });
        }

        private void setupContactPref() {

            final Preference couponPref = findPreference(getString(R.string.pref_key_couponcode));

            couponPref.setOnPreferenceClickListener(preference -> {

                // The message joins the coupon description with the contact address in
                // parentheses, under the coupon title.
                Dialogs.showTitledMessage(
                        couponPref.getContext(),
                        getString(R.string.list_label_coupon_description) + " (" + getString(R.string.list_label_coupon_email) + ")",
                        getString(R.string.list_label_coupon_title));
                return false;
            });
        }

        private void setupNotificationPref(String PREF_SCREEN) {

            final Preference notificationPref = findPreference(PREF_SCREEN);

            notificationPref.setOnPreferenceClickListener(preference -> {
                try {
                    // Looks up a single channel by a fixed id. getNotificationChannel needs
                    // Android 8.0 or later, and any failure here is only logged, so the navigation
                    // below still happens.
                    String id = "CHANNEL_10";
                    NotificationManager mNotificationManager =
                            (NotificationManager) notificationPref.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    NotificationChannel channel = mNotificationManager.getNotificationChannel(id);
                    // creating the helper sets up the missing notification channel
                    if (channel == null) {
                        new NotificationHelper(notificationPref.getContext()
                                , getString(R.string.notificaiton_reminder_title)
                                , getString(R.string.category1_default)
                                , getString(R.string.category2_default)
                                , getString(R.string.category3_default)
                                , getString(R.string.category4_default));
                    }
                } catch (Exception e) {
                    Log.d("dfdf", e.getMessage() + "k");
                }
                // The lowercase comparison matches one manufacturer's devices in any case. There,
                // the system notification settings for this app's package open directly, with
                // FLAG_ACTIVITY_NEW_TASK added. Everywhere else the notification sub-screen opens
                // like the other sub-screen entries.
                if ("vivo".equals(Build.MANUFACTURER.toLowerCase())) {
                    Intent localIntent;
                    localIntent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    localIntent.putExtra("android.provider.extra.APP_PACKAGE", "alarm.clock.calendar.reminder");
                    startActivity(localIntent);
                } else {
                    Intent notificationIntent = new Intent(notificationPref.getContext(), Activity_Preference_Sub.class);
                    notificationIntent.putExtra("bSCREEN", PREF_SCREEN);
                    startActivity(notificationIntent);
                }
                return false;
            });
        }

        private void setupAboutPref() {

            Preference about = findPreference(getString(R.string.pref_key_about));
            about.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Dialogs.showTitledMessage(
                            about.getContext(),
                            getString(R.string.pref_message_about),
                            getString(R.string.pref_title_about));
                    return false;
                }
            });
        }

        @Override
        public void onStart() {
            super.onStart();
            // Registered only while the fragment is started and removed in onStop, so summary
            // updates and theme restarts happen only in that window.
            getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onStop() {
            super.onStop();
            getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // The key is ignored: every change refreshes the theme summary and all three list
            // summaries.
            updateThemeSummary();
            syncFirstListSummary();
            syncSecondListSummary();
            syncThirdListSummary();
        }

        private void syncThirdListSummary() {
            ListPreference third_sync = findPreference(getString(R.string.pref_key_data_backup_sync));
            // findIndexOfValue gives the position of the stored value, which picks the display
            // text used as the summary; the stored value must be one of the list's entry values.
            third_sync.setSummary(third_sync.getEntries()[third_sync.findIndexOfValue(third_sync.getValue())]);
        }

        private void syncFirstListSummary() {
            ListPreference first_sync = findPreference(getString(R.string.pref_key_permission_time_out));
            // Same lookup for the permission timeout list.
            first_sync.setSummary(first_sync.getEntries()[first_sync.findIndexOfValue(first_sync.getValue())]);
        }

        private void syncSecondListSummary() {
            ListPreference second_sync = findPreference(getString(R.string.pref_key_range_value));
            // Same lookup for the range list.
            second_sync.setSummary(second_sync.getEntries()[second_sync.findIndexOfValue(second_sync.getValue())]);
        }

        // restarts the activity when the theme differs from the one it was created with
        private void updateThemeSummary() {
            ListPreference newLp = findPreference(getString(R.string.pref_key_theme));
            newLp.setSummary(newLp.getEntries()[newLp.findIndexOfValue(newLp.getValue())]);
            // Example: created with theme 2, the user picks 3, so the activity restarts. Picking 2
            // again, or any change while savedTheme is 0, leaves it running.
            if (savedTheme != 0 && savedTheme != Integer.parseInt(newLp.getValue())) {
                // finish comes first so that overridePendingTransition sets slide_out_up as its
                // exit animation. The same intent then starts a fresh copy, whose onCreate applies
                // the theme again.
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_out_up, 0);
                startActivity(getActivity().getIntent());
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_preference, menu);
        return true;
    }

    public void onDonateClicked(MenuItem menu_Donate) {

        // Each tap builds a new manager and starts its query for donation details, and the earlier
        // manager is dropped from the field.
        donation = new DonationManager(this);
        donation.queryDonationDetails();
    }
}
