package notify;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.ArrayList;

import data.ReminderDatabase;
import data.ReportDetails;

import summary.Alarm_Receiver_Summary;

/**
 * Sets, cancels and receives the alarms of the reminders. Each active reminder has one alarm at
 * its next run, and a second one at next run less its advance time while that is
 * still ahead. Both use the reminder id as request code; the advance one differs by its action,
 * so setting one never replaces the other.
 */
public class Alarm_Receiver extends BroadcastReceiver {
    // Same flags as Bg_Worker's cancel.
    private static final int FLAGS = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    private static final String ACTION_ADVANCE = "_ADVANCE";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Alarms do not survive a restart, so they are all set again, the daily summary's too.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            rescheduleAll(context, "oNORMAL");
            new Alarm_Receiver_Summary().rescheduleAlarm(context);
            return;
        }

        Bundle extras = intent.getExtras();
        if (ACTION_ADVANCE.equals(intent.getAction())) {
            // The advance notice carries bIS_ADVANCE_NOTIFY, which only Bg_Service reads.
            Intent work = new Intent(context, Bg_Service.class);
            work.putExtras(extras);
            Bg_Service.enqueue(context, work);
        } else {
            // The run itself: Bg_Worker rolls the reminder forward or completes it, then shows it.
            Data data = new Data.Builder()
                    .putInt("bID", extras.getInt("bID"))
                    .putString("bTITLE", extras.getString("bTITLE"))
                    .putString("bDESC", extras.getString("bDESC"))
                    .putString("bRPT_TYPE", extras.getString("bRPT_TYPE"))
                    .putString("bCATEGORY", extras.getString("bCATEGORY"))
                    .build();
            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(Bg_Worker.class)
                    .setInputData(data)
                    .build();
            WorkManager.getInstance(context).enqueue(request);
        }
    }

    private Intent alarmIntent(Context context, ReportDetails report, int id) {
        Intent intent = new Intent(context, Alarm_Receiver.class);
        intent.putExtra("bID", id);
        intent.putExtra("bTITLE", report.getTitle());
        intent.putExtra("bDESC", report.getDescription());
        intent.putExtra("bRPT_TYPE", report.getRepeatType());
        intent.putExtra("bCATEGORY", report.getCategory());
        return intent;
    }

    private void setExact(Context context, long triggerAt, PendingIntent pendingIntent) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Without the exact-alarm access that PermissionsActivity asks for, an exact alarm would
        // throw; the alarm is then set inexact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !am.canScheduleExactAlarms()) {
            am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        } else {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        }
    }

    public void scheduleAlarm(Context context, ReportDetails report, int id) {
        setExact(context, report.getNextRunTime(), PendingIntent.getBroadcast(context, id, alarmIntent(context, report, id), FLAGS));

        Intent advance = alarmIntent(context, report, id);
        advance.setAction(ACTION_ADVANCE);
        advance.putExtra("bIS_ADVANCE_NOTIFY", true);
        PendingIntent advanceIntent = PendingIntent.getBroadcast(context, id, advance, FLAGS);
        long advanceTime = report.getNextRunTime() - report.getAdvanceRunTime();
        // An advance time already past gets no alarm, and an earlier one for this id is dropped.
        if (report.getAdvanceRunTime() > 0 && advanceTime > System.currentTimeMillis()) {
            setExact(context, advanceTime, advanceIntent);
        } else {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(advanceIntent);
        }
    }

    public void disableExistingAlarm(Context context, int id) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(PendingIntent.getBroadcast(context, id, new Intent(context, Alarm_Receiver.class), FLAGS));
        Intent advance = new Intent(context, Alarm_Receiver.class);
        advance.setAction(ACTION_ADVANCE);
        am.cancel(PendingIntent.getBroadcast(context, id, advance, FLAGS));
    }

    /**
     * @param ids reminder ids (Integer)
     */
    public void cancelAlarms(Context context, ArrayList ids) {
        for (Object id : ids) {
            disableExistingAlarm(context, (Integer) id);
        }
    }

    /**
     * Sets the alarms of the listed reminders that are still active, from their stored rows.
     *
     * @param ids reminder ids (Integer)
     */
    public void scheduleAlarms(Context context, ArrayList ids, String mode) {
        ReminderDatabase database = ReminderDatabase.getInstance(context);
        for (Object obj : ids) {
            int id = (Integer) obj;
            ReportDetails report = database.getById(id);
            if ("A".equals(report.getStatus())) {
                scheduleAlarm(context, report, id);
            }
        }
    }

    /**
     * Sets the alarms again for the listed reminders, read back from the database.
     *
     * @param reminders ReportDetails rows, each carrying its id
     */
    public void restoreAlarms(Context context, ArrayList reminders) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (Object obj : reminders) {
            ids.add(((ReportDetails) obj).getId());
        }
        scheduleAlarms(context, ids, "oRESTORE_BACKUP");
    }

    /**
     * Cancels and sets again the alarms of every active reminder.
     */
    public void rescheduleAll(Context context, String mode) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (Object obj : ReminderDatabase.getInstance(context).getActive()) {
            ids.add(((ReportDetails) obj).getId());
        }
        cancelAlarms(context, ids);
        scheduleAlarms(context, ids, mode);
    }
}
