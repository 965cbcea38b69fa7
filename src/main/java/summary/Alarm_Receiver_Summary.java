package summary;

import alarm.clock.calendar.reminder.R;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.Calendar;

import data.ReportDetails;
import data.SummaryReminderItem;

import home.Activity_List;

import reminder.ReminderManager;
import reminder2.NotificationHelper;

/**
 * Daily summary alarm. One alarm at a time is kept: the next of the chosen week days (numbered
 * as Calendar.DAY_OF_WEEK) at the chosen time. When it goes off, the reminders still due today
 * are listed in one notification and the following alarm is set.
 */
public class Alarm_Receiver_Summary extends BroadcastReceiver {
    // Reminder notifications use their row ids, which start at 1.
    private static final int SUMMARY_NOTIFICATION_ID = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        ReminderManager manager = new ReminderManager(context);

        if (manager.hasUpcomingToday()) {
            showSummary(context, manager.getTodayReminders());
        }

        // The following alarm is the next chosen time after the one this alarm was set for, or
        // after now if that is later.
        long after = Math.max(Calendar.getInstance().getTimeInMillis(), intent.getLongExtra("bTIME", 0L));
        setAlarm(context, manager.getSummaryReminders(), after);
    }

    private void showSummary(Context context, ArrayList reminders) {
        StringBuilder names = new StringBuilder();
        for (Object obj : reminders) {
            if (names.length() > 0) {
                names.append("\n");
            }
            names.append(((ReportDetails) obj).getTitle());
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The summary posts on the default channel; creating the helper sets it up if missing.
        if (notificationManager.getNotificationChannel("CHANNEL_10") == null) {
            new NotificationHelper(context
                    , context.getString(R.string.notificaiton_reminder_title)
                    , context.getString(R.string.category1_default)
                    , context.getString(R.string.category2_default)
                    , context.getString(R.string.category3_default)
                    , context.getString(R.string.category4_default));
        }

        Intent listIntent = new Intent(context, Activity_List.class);
        listIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, SUMMARY_NOTIFICATION_ID, listIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String title = context.getResources().getQuantityString(R.plurals.summary_notification_title, reminders.size(), reminders.size());
        Notification.Builder builder = new Notification.Builder(context, "CHANNEL_10")
                .setContentTitle(title)
                .setContentText(names.toString())
                .setStyle(new Notification.BigTextStyle().bigText(names.toString()))
                .setSmallIcon(R.drawable.ic_stat_ic_notification_v3)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setColor(context.getColor(R.color.colorPrimary))
                .setShowWhen(true);

        notificationManager.notify(SUMMARY_NOTIFICATION_ID, builder.build());
    }

    private PendingIntent getAlarmIntent(Context context, long time) {
        Intent intent = new Intent(context, Alarm_Receiver_Summary.class);
        intent.putExtra("bTIME", time);
        return PendingIntent.getBroadcast(context, SUMMARY_NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void cancelSummary(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(getAlarmIntent(context, 0L));
    }

    public void scheduleSummary(Context context, ArrayList items) {
        setAlarm(context, items, Calendar.getInstance().getTimeInMillis());
    }

    /**
     * Schedules again from the stored week days and time.
     */
    public void rescheduleAlarm(Context context) {
        cancelSummary(context);
        scheduleSummary(context, new ReminderManager(context).getSummaryReminders());
    }

    /**
     * Sets one exact alarm at the earliest chosen day and time later than after. No items, no
     * alarm.
     */
    private void setAlarm(Context context, ArrayList items, long after) {
        long next = 0L;
        for (Object obj : items) {
            SummaryReminderItem item = (SummaryReminderItem) obj;
            long time = nextTime(item, after);
            if (next == 0L || time < next) {
                next = time;
            }
        }

        if (next == 0L) {
            return;
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // As in Alarm_Receiver: without exact-alarm access the alarm is set inexact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next, getAlarmIntent(context, next));
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next, getAlarmIntent(context, next));
        }
    }

    /**
     * The first time on the item's week day at its "HH:mm" that is later than after.
     */
    private long nextTime(SummaryReminderItem item, long after) {
        String[] parts = item.getTime().split(":");

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(after);
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // At most a week ahead: seven days to reach the week day, one more when today's time has
        // passed.
        while (calendar.get(Calendar.DAY_OF_WEEK) != item.getWeekDay() || calendar.getTimeInMillis() <= after) {
            calendar.add(Calendar.DATE, 1);
        }
        return calendar.getTimeInMillis();
    }
}
