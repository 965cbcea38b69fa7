package reminder2;

import alarm.clock.calendar.reminder.R;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * Extends ContextWrapper so getString, getColor and getSystemService resolve against the wrapped
 * context.
 */
public class NotificationHelper extends ContextWrapper {

  private NotificationManager notificationManager;

  /**
   * Registers notification channels, which can be used later by individual notifications.
   *
   * @param context The application context
   */
  public NotificationHelper(Context context, String sChannel10, String sChannel20, String sChannel30, String sChannel40, String sChannel50) {
    // The five strings become channel names shown in system settings. Every channel plays the same
    // alarm ringtone URI below.
    super(context);

    // NotificationManager.IMPORTANCE_HIGH = make sound and appear on screen
    // NotificationChannel.setSound SOUND Set Uri for notification channel.

    // initialise AudioAttributes instance to use for notification
    AudioAttributes att = new AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .build();

    Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);

    // setup categories with different alerts
    // create channel for C1 sound
    NotificationChannel CHANNEL_20 = new NotificationChannel("CHANNEL_20", sChannel20, NotificationManager.IMPORTANCE_HIGH);
    CHANNEL_20.setLightColor(Color.RED);
    CHANNEL_20.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    CHANNEL_20.enableLights(true);
    CHANNEL_20.enableVibration(true);
    // The first entry is the delay before vibrating, then on/off durations alternate, in ms; 10
    // entries of 1000 make a 10 s pattern. CHANNEL_40's 1000/700 pairs come to 6800 ms.
    CHANNEL_20.setVibrationPattern(new long[]{1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000});
    CHANNEL_20.setSound(soundUri, att);
    CHANNEL_20.canBubble();
    CHANNEL_20.canBypassDnd();
    CHANNEL_20.setBypassDnd(true);

    // Sound, lights, vibration and DND bypass must be set before this call. Re-creating an
    // existing ID, which happens on every construction, leaves those settings as they were.
    getNotificationManager().createNotificationChannel(CHANNEL_20);

    NotificationChannel CHANNEL_30 = new NotificationChannel("CHANNEL_30", sChannel30, NotificationManager.IMPORTANCE_HIGH);
    CHANNEL_30.setLightColor(Color.BLUE);
    CHANNEL_30.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    CHANNEL_30.enableLights(true);
    CHANNEL_30.enableVibration(true);
    CHANNEL_30.setVibrationPattern(new long[]{1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000});
    CHANNEL_30.setSound(soundUri, att);
    CHANNEL_30.canBubble();
    CHANNEL_30.canBypassDnd();
    CHANNEL_30.setBypassDnd(true);
    getNotificationManager().createNotificationChannel(CHANNEL_30);

    NotificationChannel CHANNEL_40 = new NotificationChannel("CHANNEL_40", sChannel40, NotificationManager.IMPORTANCE_HIGH);
    CHANNEL_40.setLightColor(Color.GREEN);
    CHANNEL_40.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    CHANNEL_40.enableLights(true);
    CHANNEL_40.enableVibration(true);
    CHANNEL_40.setVibrationPattern(new long[]{1000, 700, 1000, 700, 1000, 700, 1000, 700});
    CHANNEL_40.setSound(soundUri, att);
    CHANNEL_40.canBubble();
    CHANNEL_40.canBypassDnd();
    CHANNEL_40.setBypassDnd(true);
    getNotificationManager().createNotificationChannel(CHANNEL_40);

    NotificationChannel CHANNEL_50 = new NotificationChannel("CHANNEL_50", sChannel50, NotificationManager.IMPORTANCE_HIGH);
    CHANNEL_50.setLightColor(Color.YELLOW);
    CHANNEL_50.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    CHANNEL_50.enableLights(true);
    CHANNEL_50.enableVibration(true);
    CHANNEL_50.setVibrationPattern(new long[]{1000, 1000, 1000, 1000, 1000, 1000});
    CHANNEL_50.setSound(soundUri, att);
    CHANNEL_50.canBubble();
    CHANNEL_50.canBypassDnd();
    CHANNEL_50.setBypassDnd(true);
    getNotificationManager().createNotificationChannel(CHANNEL_50);

    // create channel for any not assigned categories
    NotificationChannel CHANNEL_10 = new NotificationChannel("CHANNEL_10", sChannel10, NotificationManager.IMPORTANCE_HIGH);
    CHANNEL_10.setLightColor(Color.WHITE);
    CHANNEL_10.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    CHANNEL_10.enableLights(true);
    CHANNEL_10.enableVibration(true);
    CHANNEL_10.setVibrationPattern(new long[]{1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000});
    CHANNEL_10.setSound(soundUri, att);
    CHANNEL_10.canBubble();
    CHANNEL_10.canBypassDnd();
    CHANNEL_10.setBypassDnd(true);
    getNotificationManager().createNotificationChannel(CHANNEL_10);

    // create channel for low priority
    NotificationChannel CHANNEL_60 = new NotificationChannel("CHANNEL_60", getString(R.string.lowPriority), NotificationManager.IMPORTANCE_HIGH);
    CHANNEL_60.setLightColor(Color.GREEN);
    CHANNEL_60.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    CHANNEL_60.enableLights(true);
    CHANNEL_60.enableVibration(true);
    CHANNEL_60.setVibrationPattern(new long[]{1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000});
    CHANNEL_60.setSound(soundUri, att);
    CHANNEL_60.canBubble();
    CHANNEL_60.canBypassDnd();
    CHANNEL_60.setBypassDnd(true);
    getNotificationManager().createNotificationChannel(CHANNEL_60);
  }

  /**
   * Get the notification manager.
   * <p>
   * Utility method as this helper works with it a lot.
   *
   * @return The system service NotificationManager
   */
  private NotificationManager getNotificationManager() {
    // Lazily cached so the repeated channel creation fetches the service once.
    if (notificationManager == null) {
      notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }
    return notificationManager;
  }

  /**
   * Build a notification.
   *
   * @param channelId       The channel to post on.
   * @param title           The notification title.
   * @param message         The notification body text.
   * @param intent          The destination Activity to be opened when the notification is clicked.
   * @param alertType       If not 1, the intent is also used as a full-screen intent.
   * @param snoozeAction    The snooze action.
   * @param dismissAction   The dismiss action, left out on CHANNEL_60.
   * @return The builder
   */
  public Notification.Builder buildNotification(String channelId, String title, String message, PendingIntent intent, int alertType, Notification.Action snoozeAction, Notification.Action dismissAction) {

    // channelId must name a channel created in the constructor, or the system does not show the
    // notification.
    Notification.Builder builder = new Notification.Builder(getApplicationContext(), channelId)
            .setContentTitle(title)
            .setStyle(new Notification.BigTextStyle().bigText(message))
            .setSmallIcon(getSmallIcon())
            .setContentIntent(intent)
            .setAutoCancel(false)
            .setColor(getColor(R.color.colorPrimary))
            .setShowWhen(true)
            .setCategory(Notification.CATEGORY_ALARM)
            .addAction(snoozeAction);
            if (!channelId.equals("CHANNEL_60")) {
              builder.addAction(dismissAction);
            }
    // A full-screen intent may launch the popup activity directly instead of only showing a
    // heads-up notification.
    if (alertType != 1) {
      builder.setFullScreenIntent(intent, true);
    }

    return builder;
  }

  /**
   * Send a notification.
   *
   * @param _id               The ID of the notification
   * @param nb                The builder of the notification
   * @param notifyType        2 makes the alert insistent
   */
  public void postNotification(int _id, Notification.Builder nb, int notifyType ) {
    Notification notification = nb.build();

    // Flags are assigned, not OR-ed, so any flags the builder set are replaced.
    if (notifyType != 2) {
      notification.flags = Notification.FLAG_NO_CLEAR;
    } else {
      // FLAG_INSISTENT repeats the sound until the notification is cancelled or the shade is
      // opened.
      notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_INSISTENT;
    }

    getNotificationManager().notify(_id, notification);

  }

  /**
   * Get the small icon for this app
   *
   * @return The small icon resource id
   */
  private int getSmallIcon() {
    return R.drawable.ic_stat_ic_notification_v3;
  }
}
