/*
 * Reads alert settings from the default shared preferences, wakes the screen, and posts a reminder
 * notification unless an hourly reminder falls inside its quiet-hours window. showReminder starts
 * from the general preference keys and overrides the channel id, priority, alert type, snooze
 * length and quiet hours for categories C1 to C4. It then builds a popup activity intent, a snooze
 * activity intent and a dismiss broadcast, all keyed by the reminder id. These go to a fresh
 * NotificationHelper, which registers its channels, named from the five sound preference strings,
 * before the notification is built and posted.
 */
package reminder2;

import alarm.clock.calendar.reminder.R;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Icon;
import android.os.PowerManager;

import androidx.preference.PreferenceManager;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import notify.AlarmAction_Receiver;
import notify.Notif_Popup;
import notify.Notify_Snooze;

public class ReminderNotifier {

  public ReminderNotifier() {
  }

  /**
   * Preconditions: sCategory and sRptType must be non-null, because both are dereferenced. Each
   * numeric preference is parsed with Integer.parseInt, so a stored value that is not an integer
   * throws NumberFormatException before anything is posted.
   */
  public void showReminder(Context context, int bid, String stitle, String sdesc, String sRptType, String sCategory, Boolean isAdvanceNotify) {
    Boolean isShowQuietTime = false;

    // load all notification preferences
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    String sDefaultSound = prefs.getString(context.getString(R.string.preference_NOTIFY_RINGTONE), context.getString(R.string.opt_DEFAULT_CHANNEL_SOUND));
    String sC1Sound = prefs.getString(context.getString(R.string.preference_NOTIFY_CATEGORY_C1), context.getString(R.string.opt_C1_CHANNEL_SOUND));
    String sC2Sound = prefs.getString(context.getString(R.string.preference_NOTIFY_CATEGORY_C2), context.getString(R.string.opt_C2_CHANNEL_SOUND));
    String sC3Sound = prefs.getString(context.getString(R.string.preference_NOTIFY_CATEGORY_C3), context.getString(R.string.opt_C3_CHANNEL_SOUND));
    String sC4Sound = prefs.getString(context.getString(R.string.preference_NOTIFY_CATEGORY_C4), context.getString(R.string.opt_C4_CHANNEL_SOUND));

    // Passed to buildNotification. Any value other than 1, including the default 2, also attaches
    // the popup intent as a full-screen intent.
    int nAlertType = Integer.parseInt(prefs.getString(context.getString(R.string.preference_NOTIFY_ALERT), "2"));

    // Passed to postNotification. Only the value 2 adds FLAG_INSISTENT; the default 1 only makes
    // the notification not clearable.
    int nNotifyType = Integer.parseInt(prefs.getString(context.getString(R.string.preference_NOTIFY_PRIORITY), "1"));

    int nSnoozeLen = Integer.parseInt(prefs.getString(context.getString(R.string.preference_SNOOZE_MINS), "10"));

    // The value "-" means no quiet window. Any other value must have the form "HH:mm-HH:mm".
    String quietHours = prefs.getString(context.getString(R.string.preference_QUIETHOURS), "-");

    // Any category other than C1 to C4, including an empty string, keeps CHANNEL_10 and the
    // general settings read above.
    String nChannel = "CHANNEL_10";
    switch (sCategory) {
      case "C1":
        nChannel = "CHANNEL_20";
        nNotifyType = Integer.parseInt(prefs.getString(context.getString(R.string.preference_NOTIFY_PRIORITY_C1), "1"));
        nAlertType = Integer.parseInt(prefs.getString(context.getString(R.string.preference_NOTIFY_ALERT_C1), "2"));
        nSnoozeLen = Integer.parseInt(prefs.getString(context.getString(R.string.preference_SNOOZE_MINS_C1), "10"));
        quietHours = prefs.getString(context.getString(R.string.preference_QUIETHOURS_C1), "-");
        break;

      case "C2":
        nChannel = "CHANNEL_30";
        nNotifyType = Integer.parseInt(prefs.getString(context.getString(R.string.preference_NOTIFY_PRIORITY_C2), "1"));
        nAlertType = Integer.parseInt(prefs.getString(context.getString(R.string.preference_NOTIFY_ALERT_C2), "2"));
        nSnoozeLen = Integer.parseInt(prefs.getString(context.getString(R.string.preference_SNOOZE_MINS_C2), "10"));
        quietHours = prefs.getString(context.getString(R.string.preference_QUIETHOURS_C2), "-");
        break;

      case "C3":
        nChannel = "CHANNEL_40";
        nNotifyType = Integer.parseInt(prefs.getString(context.getString(R.string.preference_NOTIFY_PRIORITY_C3), "1"));
        nAlertType = Integer.parseInt(prefs.getString(context.getString(R.string.preference_NOTIFY_ALERT_C3), "2"));
        nSnoozeLen = Integer.parseInt(prefs.getString(context.getString(R.string.preference_SNOOZE_MINS_C3), "10"));
        quietHours = prefs.getString(context.getString(R.string.preference_QUIETHOURS_C3), "-");
        break;

      case "C4":
        nChannel = "CHANNEL_50";
        nNotifyType = Integer.parseInt(prefs.getString(context.getString(R.string.preference_NOTIFY_PRIORITY_C4), "1"));
        nAlertType = Integer.parseInt(prefs.getString(context.getString(R.string.preference_NOTIFY_ALERT_C4), "2"));
        nSnoozeLen = Integer.parseInt(prefs.getString(context.getString(R.string.preference_SNOOZE_MINS_C4), "10"));
        quietHours = prefs.getString(context.getString(R.string.preference_QUIETHOURS_C4), "-");
        break;
    }

    // try and wake up screen
    int wakeLockFlags = PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE;
    ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(wakeLockFlags, "Reminder: Wakes Screen").acquire(6000L);

    // quiet hours are stored as "HH:mm-HH:mm"; a window that ends before it starts spans midnight
    if (sRptType.equals("H") || sRptType.contains("H-")) {
      // Quiet hours only apply when the repeat type is exactly "H" or contains "H-". For example,
      // "22:00-06:00" splits into a start of 22:00 and an end of 06:00.
      if (!quietHours.equals("-")) {
        String timeStartCompare = quietHours.split("-")[0];
        String timeEndCompare = quietHours.split("-")[1];

        int startHour = Integer.parseInt(timeStartCompare.split(":")[0]);
        int startMinute = Integer.parseInt(timeStartCompare.split(":")[1]);
        int endHour = Integer.parseInt(timeEndCompare.split(":")[0]);
        int endMinute = Integer.parseInt(timeEndCompare.split(":")[1]);

        // Both bounds are set on today's date, and seconds and milliseconds are zeroed, so the
        // comparison works to the minute.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long nowTime = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, startHour);
        calendar.set(Calendar.MINUTE, startMinute);
        Long quietStart = calendar.getTimeInMillis();

        calendar.set(Calendar.HOUR_OF_DAY, endHour);
        calendar.set(Calendar.MINUTE, endMinute);
        Long quietEnd = calendar.getTimeInMillis();

        // Worked example for "22:00-06:00". At 23:30, now is not before the start, so the end
        // moves to 06:00 tomorrow and 23:30 falls inside the window. At 05:00, the start moves to
        // 22:00 yesterday and 05:00 falls inside. At 12:00, the start also moves back, but 12:00
        // is after 06:00, so the reminder is not quiet. Equal bounds such as "08:00-08:00" also
        // take this branch, which makes the whole day quiet.
        if (quietEnd <= quietStart) {
          if (nowTime < quietStart) {
            quietStart -= TimeUnit.DAYS.toMillis(1);
          } else {
            quietEnd += TimeUnit.DAYS.toMillis(1);
          }
        }

        // Both ends are inclusive, so a reminder at exactly the end minute is still suppressed.
        isShowQuietTime = nowTime >= quietStart && nowTime <= quietEnd;
      }
    }

    // During quiet time nothing is posted at all, although the wake lock above has already been
    // acquired.
    if (!isShowQuietTime) {
      // open notification
      Intent fullscreenIntent = new Intent(context, Notif_Popup.class);
      fullscreenIntent.putExtra("bID", bid);
      fullscreenIntent.putExtra("bSNOOZE_LEN", nSnoozeLen);
      fullscreenIntent.putExtra("bIS_ADVANCE_NOTIFY", isAdvanceNotify);
      fullscreenIntent.putExtra("bIS_QUIET_TIME", isShowQuietTime);
      // NEW_TASK is needed because the activity is started from a context that is not an activity.
      // MULTIPLE_TASK lets each popup open in its own task.
      fullscreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

      /* broadcast intent - dismiss selected */
      Intent intentDismiss = new Intent(context, AlarmAction_Receiver.class);
      intentDismiss.setAction("_DISMISS");
      intentDismiss.putExtra("bID", bid);

      /* snooze */
      Intent intentSnooze = new Intent(context, Notify_Snooze.class);
      intentSnooze.putExtra("bID", bid);
      intentSnooze.putExtra("bSNOOZE_LEN", nSnoozeLen);

      /* open PopupActivity */
      PendingIntent pendingIntent = PendingIntent.getActivity(context, bid, fullscreenIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      // The popup and snooze PendingIntents share request code bid, but they target different
      // components, so they stay distinct. FLAG_UPDATE_CURRENT refreshes the extras when the same
      // reminder fires again.
      PendingIntent snoozeIntent = PendingIntent.getActivity(context, bid, intentSnooze, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

      // AlarmAction_Receiver receives this broadcast with action "_DISMISS" and the reminder id.
      PendingIntent dismissIntent = PendingIntent.getBroadcast(context, bid, intentDismiss, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

      // The button labels are uppercased and padded with one space on each side.
      String snoozeText = " " + context.getString(R.string.BTN_SNOOZE).toUpperCase() + " ";
      String dismissText = " " + context.getString(R.string.BTN_DISMISS).toUpperCase() + " ";

      Notification.Action snoozeAction = new Notification.Action.Builder(
              Icon.createWithResource(context, R.drawable.option_snooze),
              snoozeText, snoozeIntent).build();

      Notification.Action dismissAction = new Notification.Action.Builder(
              Icon.createWithResource(context, R.drawable.option_remove),
              dismissText, dismissIntent).build();

      // Argument order matters: the default sound string names CHANNEL_10, and the C1 to C4
      // strings name CHANNEL_20 to CHANNEL_50. The constructor calls createNotificationChannel on
      // every reminder.
      NotificationHelper notificationHelper = new NotificationHelper(context, sDefaultSound, sC1Sound, sC2Sound, sC3Sound, sC4Sound);
      // nChannel is never CHANNEL_60 here, so the dismiss action is always added.
      Notification.Builder builder = notificationHelper.buildNotification(nChannel, stitle, sdesc, pendingIntent, nAlertType, snoozeAction, dismissAction);

      // bid doubles as the notification id, so a new post for the same reminder replaces the
      // previous one.
      notificationHelper.postNotification(bid, builder, nNotifyType);
    }
  }

}
