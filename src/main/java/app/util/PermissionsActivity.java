/*
 * Gives activities one check for what reminders need: the notification runtime permission, whether
 * notifications are enabled on older releases, and the exact-alarm grant on newer ones. The three
 * checks run one after another, and none stops the next, so a single call may show a permission
 * prompt and also start a settings screen. The passed context is used only to read whether
 * notifications are enabled.
 */
package app.util;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

public abstract class PermissionsActivity extends AppCompatActivity {
    private NotificationManagerCompat notificationManager;

    public void checkPermissions(Context context){
        if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // The result is ignored, because the request only shows the system prompt. AndroidX
            // requires registerForActivityResult before the activity reaches STARTED, so this
            // method has to be called early, for example from onCreate.
            ActivityResultLauncher activityResultLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), (result) -> { });
            activityResultLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        }

        // Below Android 13 there is no runtime notification permission, so the app-level
        // notification switch is read instead, and confirming the dialog opens this app's
        // notification settings.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            notificationManager = NotificationManagerCompat.from(context);
            boolean isEnabled = notificationManager.areNotificationsEnabled();

            if (!isEnabled) {
                DialogHelper.showConfirmDialog(
                        PermissionsActivity.this,
                        "Reminder app is disabled!",
                        "Notifications are disabled for this app. Please go to SETTINGS and enable notifications to work properly.\n" +
                                "Restart your mobile to make sure existing reminders work properly.\n\n" +
                                "Click OK to go to settings.",
                        new ConfirmCallback() {
                            @Override
                            public void onConfirm() {

                                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .putExtra(Settings.EXTRA_APP_PACKAGE, "alarm.clock.calendar.reminder");
                                startActivity(intent);
                            }
                        }
                );
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AlarmManager alarmManager = ContextCompat.getSystemService(this, AlarmManager.class);
            // From Android 12 exact alarms need a special grant, and the user is sent to that
            // settings screen when it is missing; a null service skips the check.
            if (alarmManager != null && !alarmManager.canScheduleExactAlarms()) {
                Intent settings = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                startActivity(settings);
            }
        }
    }
}
