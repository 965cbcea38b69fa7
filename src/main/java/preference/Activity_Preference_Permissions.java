/*
 * Builds a settings screen that steers the user to the device's battery and background-start
 * settings so reminders keep firing. onCreate lowers Build.MANUFACTURER and calls per-manufacturer
 * guide methods. Each returns an OemSettingsTarget with an optional intent and optional
 * instruction text for one of three kinds: auto-start, battery saver or other. The three targets
 * go to bind methods that show rows and attach click handlers, falling back to the text in a
 * dialog when a launch fails. Vendor screen intents come from resolveFirstActivity, which keeps
 * only components the package manager can find. On every device, one more row requests exemption
 * from battery optimization and another reschedules all reminders after confirmation.
 */
package preference;

import app.util.ConfirmCallback;
import app.util.DialogHelper;
import app.util.Dialogs;
import app.util.ThemeHelper;
import app.util.WindowInsetsHelper;

import alarm.clock.calendar.reminder.R;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import notify.Alarm_Receiver;

import summary.Alarm_Receiver_Summary;

import java.util.Locale;

/**
 * The activity keeps no fields besides its constants. The three targets are locals of onCreate
 * that the click listeners capture, so they are fixed once onCreate has run.
 */
public class Activity_Preference_Permissions extends AppCompatActivity {

    /**
     * These three keys select which kind of target a guide method builds. Each guide method
     * compares against these exact strings, so an unhandled key leaves the returned target as
     * constructed. Callers pass only these constants, which keeps the string switches from ever
     * seeing null.
     */
    private static final String AUTO_START = "AUTO_START";
    private static final String BATTERY_SAVER = "BATTERY_SAVER";
    private static final String OTHERS = "OTHERS";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // ThemeHelper.applyTheme runs before super.onCreate and setContentView, so any theme it
        // sets is already active when the layout inflates.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_preference_permissions);

        Toolbar toolbar = findViewById(R.id.toolbar);
        View bottomNavigation = findViewById(R.id.bottomNavigation);

        // The toolbar gets the top window-inset handling and the bottom navigation gets the bottom
        // one, each from WindowInsetsHelper.
        WindowInsetsHelper.applyTopInsets(toolbar);
        WindowInsetsHelper.applyBottomInsets(bottomNavigation);

        setSupportActionBar(toolbar);
        // The up arrow is enabled only when setSupportActionBar actually produced an action bar.
        if (getSupportActionBar() != null) {
            final ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        final String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        final TextView powerResetAlert = findViewById(R.id.powerResetAlert);
        // All three targets start freshly constructed, and a branch overwrites only the kinds it
        // handles. For a manufacturer that matches no branch, all three reach the bind methods
        // unchanged, and the more-settings row then falls back to the system settings screen.
        OemSettingsTarget autoStartTarget = new OemSettingsTarget();
        OemSettingsTarget batterySaverTarget = new OemSettingsTarget();
        OemSettingsTarget oemTarget = new OemSettingsTarget();

        // Branches are tested top to bottom and only the first match runs. Most compare the whole
        // lowered name. The zte and htc branches match by prefix and the itel branch by substring,
        // so they accept longer names that no earlier branch has claimed.
        if ("samsung".equals(manufacturer)) {
            batterySaverTarget = getSamsungGuide(BATTERY_SAVER);
            oemTarget = getSamsungGuide(OTHERS);
            // The alert text is replaced only on API 30 for this manufacturer. On other API levels
            // it keeps whatever the layout defines.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
                powerResetAlert.setText(getString(R.string.r_battery_optimization_message_alert));
            }
        } else if ("redmi".equals(manufacturer)
                || "xiaomi".equals(manufacturer)
                || "poco".equals(manufacturer)) {
            autoStartTarget = getXiaomiGuide(AUTO_START);
            batterySaverTarget = getXiaomiGuide(BATTERY_SAVER);
            oemTarget = getXiaomiGuide(OTHERS);
        } else if ("vivo".equals(manufacturer)) {
            autoStartTarget = getVivoGuide(AUTO_START);
            batterySaverTarget = getVivoGuide(BATTERY_SAVER);
            oemTarget = getVivoGuide(OTHERS);
            // Unlike the API-gated case above, this branch and two later ones replace the alert
            // text on every Android version.
            powerResetAlert.setText(getString(R.string.r_battery_optimization_message_alert));
        } else if ("oppo".equals(manufacturer)) {
            autoStartTarget = getOppoGuide(AUTO_START);
            batterySaverTarget = getOppoGuide(BATTERY_SAVER);
            oemTarget = getOppoGuide(OTHERS);
        } else if ("realme".equals(manufacturer)) {
            oemTarget = getRealmeGuide(OTHERS);
        } else if ("motorola".equals(manufacturer)) {
            batterySaverTarget = getMotorolaGuide(BATTERY_SAVER);
        } else if ("oneplus".equals(manufacturer)) {
            batterySaverTarget = getOnePlusGuide(BATTERY_SAVER);
            oemTarget = getOnePlusGuide(OTHERS);
        } else if ("huawei".equals(manufacturer)) {
            autoStartTarget = getHuaweiGuide(AUTO_START);
            oemTarget = getHuaweiGuide(OTHERS);
        } else if ("honor".equals(manufacturer)) {
            autoStartTarget = getHonorGuide(AUTO_START);
            oemTarget = getHonorGuide(OTHERS);
        } else if ("asus".equals(manufacturer)) {
            autoStartTarget = getAsusGuide(AUTO_START);
            batterySaverTarget = getAsusGuide(BATTERY_SAVER);
            oemTarget = getAsusGuide(OTHERS);
        } else if ("lge".equals(manufacturer)) {
            batterySaverTarget = getLgeGuide(BATTERY_SAVER);
        } else if ("sony".equals(manufacturer)) {
            autoStartTarget = getSonyGuide(AUTO_START);
            oemTarget = getSonyGuide(OTHERS);
        } else if ("google".equals(manufacturer)) {
            batterySaverTarget = getGoogleGuide(BATTERY_SAVER);
        } else if ("nokia".equals(manufacturer)) {
            batterySaverTarget = getNokiaGuide(BATTERY_SAVER);
        } else if ("tecno".equals(manufacturer)) {
            autoStartTarget = getTecnoGuide(AUTO_START);
            batterySaverTarget = getTecnoGuide(BATTERY_SAVER);
        } else if (manufacturer.startsWith("zte")) {
            autoStartTarget = getZteGuide(AUTO_START);
            batterySaverTarget = getZteGuide(BATTERY_SAVER);
        } else if ("lenovo".equals(manufacturer)) {
            autoStartTarget = getLenovoGuide(AUTO_START);
            batterySaverTarget = getLenovoGuide(BATTERY_SAVER);
            oemTarget = getLenovoGuide(OTHERS);
        } else if ("letv".equals(manufacturer)) {
            autoStartTarget = getLetvGuide(AUTO_START);
            batterySaverTarget = getLetvGuide(BATTERY_SAVER);
            powerResetAlert.setText(getString(R.string.r_battery_optimization_message_alert));
        } else if ("meizu".equals(manufacturer)) {
            autoStartTarget = getMeizuGuide(AUTO_START);
            batterySaverTarget = getMeizuGuide(BATTERY_SAVER);
            oemTarget = getMeizuGuide(OTHERS);
            powerResetAlert.setText(getString(R.string.r_battery_optimization_message_alert));
        } else if ("infinix".equals(manufacturer)) {
            batterySaverTarget = getInfinixGuide(BATTERY_SAVER);
        } else if ("nubia".equals(manufacturer)) {
            autoStartTarget = getNubiaGuide(AUTO_START);
            batterySaverTarget = getNubiaGuide(BATTERY_SAVER);
        } else if ("coolpad".equals(manufacturer)) {
            autoStartTarget = getCoolpadGuide(AUTO_START);
        } else if ("gionee".equals(manufacturer)) {
            autoStartTarget = getGioneeGuide(AUTO_START);
        } else if (manufacturer.contains("itel")) {
            autoStartTarget = getItelGuide(AUTO_START);
        } else if ("wiko".equals(manufacturer)) {
            oemTarget = getWikoGuide(OTHERS);
        } else if ("blackview".equals(manufacturer)) {
            oemTarget = getBlackviewGuide(OTHERS);
        } else if (manufacturer.startsWith("htc")) {
            autoStartTarget = getHtcGuide(AUTO_START);
        } else if ("vsmart".equals(manufacturer)) {
            batterySaverTarget = getVsmartGuide(BATTERY_SAVER);
        } else if ("doogee".equals(manufacturer)) {
            batterySaverTarget = getDoogeeGuide(BATTERY_SAVER);
        } else if ("cat".equals(manufacturer)) {
            batterySaverTarget = getCatGuide(BATTERY_SAVER);
        } else if ("smartisanos".equals(manufacturer)) {
            autoStartTarget = getSmartisanGuide(AUTO_START);
        } else if ("xiaolajiao".equals(manufacturer)) {
            autoStartTarget = getXiaolajiaoGuide(AUTO_START);
        } else if ("yulong".equals(manufacturer) || "360".equals(manufacturer)) {
            autoStartTarget = getYulongGuide(AUTO_START);
        }

        // Each bind call works on its own views, so their order doesn't matter. The auto-start and
        // battery rows appear only when their target has an intent or text. The more-settings row
        // is always clickable.
        bindAutoStartGuide(autoStartTarget);
        bindBatterySaverGuide(batterySaverTarget);
        bindSettingsGuide(oemTarget);
        requestBatteryOptimizationExemption();
        setupResetReminderClick();
    }

    // Returns an intent for the first component that resolves to an installed activity, or null.
    private Intent resolveFirstActivity(final ComponentName[] componentNames) {
        // Candidates are tried in array order and the first one the package manager returns any
        // activity for wins, so the array order sets priority. Any exception during the lookup
        // ends the search and yields null, just like finding no match. A resolved intent can still
        // fail in startActivity, which the two bind methods catch.
        try {
            for (final ComponentName componentName : componentNames) {
                // Each candidate gets a fresh intent carrying only the component. Guide methods
                // that need extras or categories add them after this method returns, and only when
                // it didn't return null.
                final Intent intent = new Intent().setComponent(componentName);
                if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                    return intent;
                }
            }
        } catch (final Exception ignored) {
        }
        return null;
    }

    /**
     * For auto-start, three screens of one package are tried in order, and fallback text is set
     * whether or not one resolves. For battery saver there is no text, so a missing component
     * leaves both fields null and bindBatterySaverGuide hides the row. The other kind is a
     * web-page view intent that is not checked for a handler.
     */
    private OemSettingsTarget getAsusGuide(final String type) {
        final OemSettingsTarget target = new OemSettingsTarget();
        switch (type) {
            case AUTO_START:
                target.intent = resolveFirstActivity(new ComponentName[]{
                    new ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.autostart.AutoStartActivity"),
                    new ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.MainActivity"),
                    new ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.entry.FunctionActivity")
                });
                target.message = getString(R.string.a_setting_no_found_asus);
                break;
            case BATTERY_SAVER:
                target.intent = resolveFirstActivity(new ComponentName[]{
                    new ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.powersaver.PowerSaverSettings")
                });
                break;
            case OTHERS:
                target.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dontkillmyapp.com/asus#user-solution"));
                break;
        }
        return target;
    }

    /**
     * Only the other kind gets content, a web-page view intent, which is the only kind onCreate
     * asks this guide for.
     */
    private OemSettingsTarget getBlackviewGuide(final String type) {
        final OemSettingsTarget target = new OemSettingsTarget();
        if (OTHERS.equals(type)) {
            target.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dontkillmyapp.com/blackview#user-solution"));
        }
        return target;
    }

    /**
     * Battery saver gets text only, with no intent, so a click on that row always opens the
     * instruction dialog.
     */
    private OemSettingsTarget getCatGuide(final String type) {
        final OemSettingsTarget target = new OemSettingsTarget();
        if (BATTERY_SAVER.equals(type)) {
            target.message = "Turn off adaptive battery.\n\nSettings ⇒ Battery ⇒ Adaptive battery -  toggle off";
        }
        return target;
    }

    /**
     * Auto-start gets an intent and no text. If the single component isn't installed, the target
     * is empty and the auto-start row stays hidden.
     */
    private OemSettingsTarget getCoolpadGuide(final String type) {
        final OemSettingsTarget target = new OemSettingsTarget();
        if (AUTO_START.equals(type)) {
            target.intent = resolveFirstActivity(new ComponentName[]{
                new ComponentName("com.yulong.android.security", "com.yulong.android.seccenter.tabbarmain")
            });
        }
        return target;
    }

    /**
     * Text-only battery-saver guide: the row always shows and a click always opens the dialog with
     * these steps.
     */
    private OemSettingsTarget getDoogeeGuide(final String type) {
        final OemSettingsTarget target = new OemSettingsTarget();
        if (BATTERY_SAVER.equals(type)) {
            target.message = "Go to below settings (or similar) in your phone.\n\nSettings ⇒ Battery ⇒ Turn off Battery saver and Battery manager for Reminder";
        }
        return target;
    }

    /**
     * Single-candidate auto-start intent with no text. An uninstalled component hides the row, and
     * a launch failure does nothing visible.
     */
    private OemSettingsTarget getGioneeGuide(final String type) {
        final OemSettingsTarget target = new OemSettingsTarget();
        if (AUTO_START.equals(type)) {
            target.intent = resolveFirstActivity(new ComponentName[]{
                new ComponentName("com.gionee.softmanager", "com.gionee.softmanager.MainActivity")
            });
        }
        return target;
    }

    /**
     * Text-only battery-saver guide. onCreate asks for no other kind, so the auto-start row stays
     * empty and the more-settings row opens system settings.
     */
    private OemSettingsTarget getGoogleGuide(final String type) {
        final OemSettingsTarget target = new OemSettingsTarget();
        if (BATTERY_SAVER.equals(type)) {
            target.message = "Go to below settings (or similar) in your phone.\n\nSettings ⇒ Battery ⇒ Turn off Batter Saver and Adaptive Battery";
        }
        return target;
    }

    /**
     * The auto-start text is set whether or not the component resolves. So the row always shows,
     * and a click opens the screen if it resolved, or the text otherwise. The other kind opens the
     * same web page as the guide below.
     */
    private OemSettingsTarget getHonorGuide(final String type) {
        final OemSettingsTarget target = new OemSettingsTarget();
        switch (type) {
            case AUTO_START:
                target.message = getString(R.string.a_settings_no_found_honor);
                target.intent = resolveFirstActivity(new ComponentName[]{
                    new ComponentName("com.hihonor.systemmanager", "com.hihonor.systemmanager.appcontrol.activity.StartupAppControlActivity")
                });
                break;
            case OTHERS:
                target.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dontkillmyapp.com/huawei#user-solution"));
                break;
        }
        return target;
    }

    /**
     * The auto-start text works as the fallback when the single component is missing or its launch
     * throws.
     */
    private OemSettingsTarget getHtcGuide(final String type) {
        final OemSettingsTarget target = new OemSettingsTarget();
        if (AUTO_START.equals(type)) {
            target.message = getString(R.string.a_setting_no_found_htc);
            target.intent = resolveFirstActivity(new ComponentName[]{
                new ComponentName("com.htc.pitroad", "com.htc.pitroad.landingpage.activity.LandingPageActivity")
            });
        }
        return target;
    }

    /**
     * The auto-start intent comes from one component, with fallback text set regardless. The other
     * kind is a web-page intent.
     */
    private OemSettingsTarget getHuaweiGuide(final String type) {
        final OemSettingsTarget target = new OemSettingsTarget();
        switch (type) {
            case AUTO_START:
                target.intent = resolveFirstActivity(new ComponentName[]{
                    new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity")
                });
                target.message = getString(R.string.a_setting_no_found_huawei);
                break;
            case OTHERS:
                target.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dontkillmyapp.com/huawei#user-solution"));
                break;
        }
        return target;
    }

    private OemSettingsTarget getInfinixGuide(final String type) {
        final OemSettingsTarget target = new OemSettingsTarget();
        if (BATTERY_SAVER.equals(type)) {
            target.message = "Go to below settings (or similar) in your phone.\n\nSettings ⇒ Battery Lab ⇒ AI smart power saving ⇒ Turn off Battery Saver";
        }
        return target;
    }

    /**
     * Auto-start only, one candidate, no text. The component's package and class prefixes differ,
     * and both are used exactly as written.
     */
    private OemSettingsTarget getItelGuide(final String type) {
        final OemSettingsTarget target = new OemSettingsTarget();
        if (AUTO_START.equals(type)) {
            target.intent = resolveFirstActivity(new ComponentName[]{
                new ComponentName("com.transsion.phonemanager", "com.itel.autobootmanager.activity.AutoBootMgrActivity")
            });
        }
        return target;
    }

    /**
     * Auto-start tries two components from different packages before falling back to the text. The
     * battery-saver component names a nested class, which is why the class name contains a dollar
     * sign. With no text, a missing battery component hides that row.
     */
    private OemSettingsTarget getLenovoGuide(final String type) {
        final OemSettingsTarget target = new OemSettingsTarget();
        switch (type) {
            case AUTO_START:
                target.message = getString(R.string.a_settings_no_found_lenovo);
                target.intent = resolveFirstActivity(new ComponentName[]{
                    new ComponentName("com.lenovo.security", "com.lenovo.security.purebackground.PureBackgroundActivity"),
                    new ComponentName("com.lenovo.safecenter", "com.lenovo.safecenter.MainTab.LeSafeMainActivity")
                });
                break;
            case BATTERY_SAVER:
                target.intent = resolveFirstActivity(new ComponentName[]{
                    new ComponentName("com.lenovo.powersetting", "com.lenovo.powersetting.ui.Settings$HighPowerApplicationsActivity")
                });
                break;
            case OTHERS:
                target.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dontkillmyapp.com/lenovo#user-solution"));
                break;
        }
        return target;
    }

    /**
     * Both kinds point into the same package with different activities, and only auto-start has
     * fallback text. onCreate never requests the other kind here, so the more-settings row opens
     * system settings.
     */
    private OemSettingsTarget getLetvGuide(final String type) {
        final OemSettingsTarget target = new OemSettingsTarget();
        switch (type) {
            case AUTO_START:
                target.message = getString(R.string.a_settings_no_found_letv);
                target.intent = resolveFirstActivity(new ComponentName[]{
                    new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity")
                });
                break;
            case BATTERY_SAVER:
                target.intent = resolveFirstActivity(new ComponentName[]{
                    new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.BackgroundAppManageActivity")
                });
                break;
        }
        return target;
    }

    private OemSettingsTarget getLgeGuide(final String type) {
        final OemSettingsTarget target = new OemSettingsTarget();
        if (BATTERY_SAVER.equals(type)) {
            target.message = "Go to below settings (or similar) in your phone and select Reminder.\n\nSettings ⇒ Battery ⇒ Power saving exclusions ⇒ select Reminder";
        }
        return target;
    }

    /**
     * Auto-start tries two screens of one package. Battery saver resolves one component and then
     * decorates the intent. The other kind is a web page. No kind carries text, so any missing
     * component hides its row.
     */
    private OemSettingsTarget getMeizuGuide(final String type) {
        final OemSettingsTarget target = new OemSettingsTarget();
        switch (type) {
            case AUTO_START:
                target.intent = resolveFirstActivity(new ComponentName[]{
                    new ComponentName("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity"),
                    new ComponentName("com.meizu.safe", "com.meizu.safe.powerui.PowerAppPermissionActivity")
                });
                break;
            case BATTERY_SAVER:
                target.intent = resolveFirstActivity(new ComponentName[]{
                    new ComponentName("com.meizu.safe", "com.meizu.safe.security.SHOW_APPSEC")
                });
                // The category and extra are added only after resolution succeeds, so the
                // package-manager lookup checks the bare component. The null check matters because
                // a failed lookup returns null. The extra carries this app's package name under
                // the key packageName.
                if (target.intent != null) {
                    target.intent.addCategory(Intent.CATEGORY_DEFAULT);
                    target.intent.putExtra("packageName", "alarm.clock.calendar.reminder");
                }
                break;
            case OTHERS:
                target.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dontkillmyapp.com/meizu#user-solution"));
                break;
        }
        return target;
    }

    /**
     * Text-only battery guide with the same steps text as the guide for Google devices above.
     */
    private OemSettingsTarget getMotorolaGuide(final String type) {
        final OemSettingsTarget target = new OemSettingsTarget();
        if (BATTERY_SAVER.equals(type)) {
            target.message = "Go to below settings (or similar) in your phone.\n\nSettings ⇒ Battery ⇒ Turn off Batter Saver and Adaptive Battery";
        }
        return target;
    }

    /**
     * Both text and intent are set. If the component resolves, a click opens it and the text
     * appears only if the launch throws. Otherwise the click shows the text directly.
     */
    private OemSettingsTarget getNokiaGuide(final String type) {
        final OemSettingsTarget target = new OemSettingsTarget();
        if (BATTERY_SAVER.equals(type)) {
            target.message = "Some Nokia devices have a \"Background restriction\" that prevents Reminder to work properly.\n\nGo to below settings (or similar) in your phone and enable for reminder.\n\nSettings ⇒ Apps ⇒ Reminder ⇒ Battery ⇒ disable Background restriction";
            target.intent = resolveFirstActivity(new ComponentName[]{
                new ComponentName("com.evenwell.powersaving.g3", "com.evenwell.powersaving.g3.exception.PowerSaverExceptionActivity")
            });
        }
        return target;
    }

    /**
     * Auto-start is intent-only and battery saver is text-only, so the auto-start row depends on
     * the component being installed while the battery row always shows.
     */
    private OemSettingsTarget getNubiaGuide(final String type) {
        final OemSettingsTarget target = new OemSettingsTarget();
        switch (type) {
            case AUTO_START:
                target.intent = resolveFirstActivity(new ComponentName[]{
                    new ComponentName("cn.nubia.security2", "cn.nubia.security.appmanage.selfstart.ui.SelfStartActivity")
                });
                break;
            case BATTERY_SAVER:
                target.message = "Go to below settings (or similar) in your phone.\n\nSettings ⇒ Battery ⇒ Turn off Battery Saver and Battery Manager";
                break;
        }
        return target;
    }

    /**
     * Battery saver gets steps text and no intent, and the other kind gets a web page. The
     * auto-start kind isn't requested, so that row stays empty.
     */
    private OemSettingsTarget getOnePlusGuide(final String type) {
        final OemSettingsTarget target = new OemSettingsTarget();
        switch (type) {
            case BATTERY_SAVER:
                target.message = "Go to below settings (or similar) in your phone and remove background restriction (if any).\n\nSettings ⇒ Apps & notifications ⇒ Reminder ⇒  Battery ⇒ Background restriction";
                break;
            case OTHERS:
                target.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dontkillmyapp.com/oneplus#user-solution"));
                break;
        }
        return target;
    }

    /**
     * Auto-start tries three components across two packages, and battery saver tries three
     * activities of one package. Both kinds carry text, so both rows always show and fall back to
     * a dialog. The other kind opens a support web page.
     */
    private OemSettingsTarget getOppoGuide(final String type) {
        final OemSettingsTarget target = new OemSettingsTarget();
        switch (type) {
            case AUTO_START:
                target.message = getString(R.string.a_setting_no_found_oppo);
                target.intent = resolveFirstActivity(new ComponentName[]{
                    new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
                    new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"),
                    new ComponentName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity")
                });
                break;
            case BATTERY_SAVER:
                target.message = "Go to below settings (or similar) in your phone and whitelist reminder.\n\nSettings ⇒ App management ⇒ App list ⇒ Reminder ⇒ App info ⇒ Battery usage ⇒ Run in Background.\n\nSettings ⇒ Battery ⇒ turn off power saving mode";
                target.intent = resolveFirstActivity(new ComponentName[]{
                    new ComponentName("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerUsageModelActivity"),
                    new ComponentName("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerSaverModeActivity"),
                    new ComponentName("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerConsumptionActivity")
                });
                break;
            case OTHERS:
                target.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.oppo.com/en/answer/?aid=2020322&fbclid=IwAR2JPWg-EL4vNhimryeiEvw3qqt-xt1ywgDZZvUVv9rlvquw5pbA27PObhE"));
                break;
        }
        return target;
    }

    /**
     * Only the other kind is built, as a web-page view intent.
     */
    private OemSettingsTarget getRealmeGuide(final String type) {
        final OemSettingsTarget target = new OemSettingsTarget();
        if (OTHERS.equals(type)) {
            target.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dontkillmyapp.com/realme#user-solution"));
        }
        return target;
    }

    /**
     * Battery saver tries four components across two packages in order, with no text, so the row
     * hides when none resolves. The other kind is a web page. Auto-start is not requested for this
     * manufacturer.
     */
    private OemSettingsTarget getSamsungGuide(final String type) {
        final OemSettingsTarget target = new OemSettingsTarget();
        switch (type) {
            case BATTERY_SAVER:
                target.intent = resolveFirstActivity(new ComponentName[]{
                          new ComponentName("com.samsung.android.lool", "com.samsung.android.sm.battery.ui.BatteryActivity"),
                          new ComponentName("com.samsung.android.lool", "com.samsung.android.sm.battery.ui.usage.CheckableAppListActivity"),
                          new ComponentName("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"),
                          new ComponentName("com.samsung.android.sm", "com.samsung.android.sm.ui.battery.BatteryActivity")
                          });
                break;
            case OTHERS:
                target.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dontkillmyapp.com/samsung#user-solution"));
                break;
        }
        return target;
    }

    /**
     * The package extra is attached only when the component resolved, avoiding a call on a null
     * intent. Its key is packageName and its value is this app's package.
     */
    private OemSettingsTarget getSmartisanGuide(final String type) {
        final OemSettingsTarget target = new OemSettingsTarget();
        if (AUTO_START.equals(type)) {
            target.intent = resolveFirstActivity(new ComponentName[]{
                new ComponentName("com.smartisanos.security", "com.smartisanos.security.invokeHistory.InvokeHistoryActivity")
            });
            if (target.intent != null) {
                target.intent.putExtra("packageName", "alarm.clock.calendar.reminder");
            }
        }
        return target;
    }

    /**
     * Auto-start is text only, so a click always shows the dialog rather than trying a screen. The
     * other kind opens a web page.
     */
    private OemSettingsTarget getSonyGuide(final String type) {
        final OemSettingsTarget target = new OemSettingsTarget();
        switch (type) {
            case AUTO_START:
                target.message = getString(R.string.a_setting_no_found_sony);
                break;
            case OTHERS:
                target.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dontkillmyapp.com/sony#user-solution"));
                break;
        }
        return target;
    }

    /**
     * Both requested kinds are text only, so both rows always show and open dialogs with the
     * steps.
     */
    private OemSettingsTarget getTecnoGuide(final String type) {
        final OemSettingsTarget target = new OemSettingsTarget();
        switch (type) {
            case AUTO_START:
                target.message = "Go to below settings (or similar) in your phone.\n\nPhone Master ⇒ Toolbox ⇒ Auto-start management ⇒ allow Reminder";
                break;
            case BATTERY_SAVER:
                target.message = "Go to below settings (or similar) in your phone.\n\nPhone Master ⇒ Toolbox ⇒ Freezer ⇒ don't Freeze Reminder";
                break;
        }
        return target;
    }

    /**
     * Auto-start tries three components across two packages, with fallback text set regardless.
     * Battery saver has one candidate and no text. The other kind is a web page.
     */
    private OemSettingsTarget getVivoGuide(final String type) {
        final OemSettingsTarget target = new OemSettingsTarget();
        switch (type) {
            case AUTO_START:
                target.message = getString(R.string.a_settings_no_found_vivo);
                target.intent = resolveFirstActivity(new ComponentName[]{
                    new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
                    new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"),
                    new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager")
                });
                break;
            case BATTERY_SAVER:
                target.intent = resolveFirstActivity(new ComponentName[]{
                    new ComponentName("com.iqoo.powersaving", "com.iqoo.powersaving.PowerSavingManagerActivity")
                });
                break;
            case OTHERS:
                target.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dontkillmyapp.com/vivo#user-solution"));
                break;
        }
        return target;
    }

    /**
     * Text-only battery guide with steps for two power-saving modes.
     */
    private OemSettingsTarget getVsmartGuide(final String type) {
        final OemSettingsTarget target = new OemSettingsTarget();
        if (BATTERY_SAVER.equals(type)) {
            target.message = "Go to below settings (or similar) in your phone.\n\nSettings ⇒ Battery ⇒ Turn off Power saving mode and Ultra power saving mode";
        }
        return target;
    }

    private OemSettingsTarget getWikoGuide(final String type) {
        final OemSettingsTarget target = new OemSettingsTarget();
        if (OTHERS.equals(type)) {
            target.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dontkillmyapp.com/wiko#user-solution"));
        }
        return target;
    }

    /**
     * Single auto-start candidate with no text. If it doesn't resolve, the row stays hidden.
     */
    private OemSettingsTarget getXiaolajiaoGuide(final String type) {
        final OemSettingsTarget target = new OemSettingsTarget();
        if (AUTO_START.equals(type)) {
            target.intent = resolveFirstActivity(new ComponentName[]{
                new ComponentName("com.zhuoyi.security.lite", "com.freeme.sc.clean.task.CT_Lock_Screen_Kill_Settings")
            });
        }
        return target;
    }

    /**
     * Auto-start uses one component with fallback text. Battery saver uses one component that gets
     * extras when found. The other kind is a web page.
     */
    private OemSettingsTarget getXiaomiGuide(final String type) {
        final OemSettingsTarget target = new OemSettingsTarget();
        switch (type) {
            case AUTO_START:
                target.message = getString(R.string.a_settings_no_found_xiaomi);
                target.intent = resolveFirstActivity(new ComponentName[]{
                    new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")
                });
                break;
            case BATTERY_SAVER:
                target.intent = resolveFirstActivity(new ComponentName[]{
                    new ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity")
                });
                // Extras are added only to a resolved intent. package_name holds this app's
                // package literal. package_label holds the app name via getText, which returns a
                // CharSequence and keeps any styling in the resource.
                if (target.intent != null) {
                    target.intent.putExtra("package_name", "alarm.clock.calendar.reminder");
                    target.intent.putExtra("package_label", getText(R.string.app_name));
                }
                break;
            case OTHERS:
                target.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dontkillmyapp.com/xiaomi#user-solution"));
                break;
        }
        return target;
    }

    /**
     * Single auto-start candidate, no text. Two manufacturer names in onCreate reach this guide.
     */
    private OemSettingsTarget getYulongGuide(final String type) {
        final OemSettingsTarget target = new OemSettingsTarget();
        if (AUTO_START.equals(type)) {
            target.intent = resolveFirstActivity(new ComponentName[]{
                new ComponentName("com.yulong.android.coolsafe", "com.yulong.android.coolsafe.ui.activity.autorun.AutoRunListActivity")
            });
        }
        return target;
    }

    /**
     * Auto-start is intent-only from one component, and battery saver is text-only.
     */
    private OemSettingsTarget getZteGuide(final String type) {
        final OemSettingsTarget target = new OemSettingsTarget();
        switch (type) {
            case AUTO_START:
                target.intent = resolveFirstActivity(new ComponentName[]{
                    new ComponentName("com.zte.heartyservice", "com.zte.heartyservice.autorun.AppAutoRunManager")
                });
                break;
            case BATTERY_SAVER:
                target.message = "Go to below settings (or similar) in your phone.\n\nSettings ⇒ Battery ⇒ Turn off Power-saver and Ultra Power-saver";
                break;
        }
        return target;
    }

    /**
     * A click only opens a confirmation dialog. The rescheduling runs solely from onConfirm, so
     * dismissing the dialog changes nothing.
     */
    private void setupResetReminderClick() {
        final LinearLayout resetReminderView = findViewById(R.id.resetReminderView);
        resetReminderView.setOnClickListener(view ->
            DialogHelper.showMessageDialog(
                view.getContext(),
                getString(R.string.z_confirm_reset_reminders),
                new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // All reminders are rescheduled through Alarm_Receiver with the fixed mode
                        // string shown, then the summary alarm through its own receiver. The toast
                        // appears after both calls return.
                        new Alarm_Receiver().rescheduleAll(view.getContext(), "oNORMAL");
                        new Alarm_Receiver_Summary().rescheduleAlarm(view.getContext());
                        Toast.makeText(view.getContext(), R.string.r_reminder_all_reset_done, Toast.LENGTH_LONG).show();
                    }
                }
            )
        );
    }

    /**
     * A target with neither intent nor text returns early, leaving the row and its divider as the
     * layout defines them. Otherwise both become visible and the listener captures the target.
     */
    private void bindAutoStartGuide(final OemSettingsTarget target) {
        if (target.intent == null && target.message == null) {
            return;
        }

        final LinearLayout view = findViewById(R.id.powerGuideAutoStartView);
        view.setVisibility(View.VISIBLE);
        findViewById(R.id.powerGuideAutoStartViewDivider).setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The intent is tried first. If startActivity throws, for example because the
                // activity resolved but can't be launched, the text is shown instead, but only
                // when it is non-empty. With no text, the failure passes silently.
                if (target.intent != null) {
                    try {
                        startActivity(target.intent);
                    } catch (final Exception ignored) {
                        if (target.message != null && target.message.length() > 0) {
                            Dialogs.showTitledMessage(view.getContext(), target.message, Build.MANUFACTURER + "! " + getString(R.string.allow_manually));
                        }
                    }
                } else if (target.message.length() > 0) {
                    // The dialog title is Build.MANUFACTURER in its original case, followed by "!
                    // " and the allow_manually string.
                    Dialogs.showTitledMessage(view.getContext(), target.message, Build.MANUFACTURER + "! " + getString(R.string.allow_manually));
                }
            }
        });
    }

    /**
     * Mirrors bindAutoStartGuide for the battery-saver row and its divider. A change to the click
     * or fallback rules in one usually belongs in both.
     */
    private void bindBatterySaverGuide(final OemSettingsTarget target) {
        // Example: a guide that tried one uninstalled component and set no text gives null for
        // both fields, so the battery row never appears.
        if (target.intent == null && target.message == null) {
            return;
        }

        final LinearLayout view = findViewById(R.id.powerGuideBatteryStopsView);
        view.setVisibility(View.VISIBLE);
        findViewById(R.id.powerGuideBatteryStopsViewDivider).setVisibility(View.VISIBLE);
        // Same capture as in bindAutoStartGuide.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The same decision as the auto-start row. Launch the intent if there is one, fall
                // back to non-empty text when the launch throws, and otherwise show the text.
                if (target.intent != null) {
                    try {
                        startActivity(target.intent);
                    } catch (final Exception ignored) {
                        if (target.message != null && target.message.length() > 0) {
                            Dialogs.showTitledMessage(view.getContext(), target.message, Build.MANUFACTURER + "! " + getString(R.string.allow_manually));
                        }
                    }
                } else if (target.message.length() > 0) {
                    Dialogs.showTitledMessage(view.getContext(), target.message, Build.MANUFACTURER + "! " + getString(R.string.allow_manually));
                }
            }
        });
    }

    /**
     * This row gets no empty check and no visibility change, so it is clickable on every device,
     * including manufacturers with no guide.
     */
    private void bindSettingsGuide(final OemSettingsTarget target) {
        final LinearLayout view = findViewById(R.id.powerGuideMoreSettingsView);
        view.setOnClickListener(view1 -> {
            if (target.intent != null) {
                // The target intent launches directly, with no catch and no text fallback, unlike
                // the two rows above.
                startActivity(target.intent);
            } else {
                // With no target intent, the general system settings screen opens, and
                // FLAG_ACTIVITY_NEW_TASK places it in its own task.
                final Intent defaultSettings = new Intent(Settings.ACTION_SETTINGS);
                defaultSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(defaultSettings);
            }
        });
    }

    private void requestBatteryOptimizationExemption() {
        final LinearLayout batteryOptimizationView = findViewById(R.id.batteryOptimizationView);
        batteryOptimizationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final Intent intent = new Intent();
                // The package literal must equal this app's installed package for both the
                // exemption check and the package: URI. The same literal also appears in the guide
                // extras above.
                final String packageName = "alarm.clock.calendar.reminder";
                final PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                // If the app is not yet exempt, the request action with a package: URI asks the
                // system to show an exemption prompt for this one app. If it is already exempt,
                // the general optimization list opens instead so the user can review it.
                if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + packageName));
                    startActivity(intent);
                } else {
                    intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                    startActivity(intent);
                }
            }
        });
    }
}
