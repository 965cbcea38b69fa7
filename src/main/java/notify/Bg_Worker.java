/*
 * Re-shows a snoozed reminder from WorkManager. The worker reads the reminder id from its input
 * data and asks ReminderManager for the reminder's status flags. When the reminder is still active
 * and snoozed, it shows it through ReminderNotifier using the title, description, repeat type and
 * category from the input data. For the repeat type "NA", the pending alarm broadcast is cancelled
 * before the reminder is shown.
 */
package notify;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import reminder2.ReminderNotifier;
import reminder.ReminderManager;

public class Bg_Worker extends Worker {
    public Bg_Worker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    /**
     * Acts only while getStatus reports the reminder both active and snoozed; otherwise nothing is
     * shown. Result.success() is returned in every case.
     */
    @Override
    public ListenableWorker.Result doWork() {
        Data data = getInputData();
        // A missing "bID" falls back to 0.
        int myID = data.getInt("bID", 0);
        ReminderManager rm = new ReminderManager(getApplicationContext());
        // The status array is read by index: 1 is the advance-notification flag, 2 is active and 3
        // is snoozed.
        boolean[] status = rm.getStatus(myID);
        boolean is_active = status[2];
        boolean is_snoozed = status[3];
        if (is_active && is_snoozed) {
            String myTitle = data.getString("bTITLE");
            String myDesc = data.getString("bDESC");
            String repeatType = data.getString("bRPT_TYPE");
            String category = data.getString("bCATEGORY");
            // The advance flag comes from the stored status, not from the input data.
            boolean isAdvanceNotification = status[1];
            if (repeatType.equals("NA")) {
                AlarmManager am = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(getApplicationContext(), Alarm_Receiver.class);
                // cancel only matches an alarm whose PendingIntent used the same request code
                // (myID) and an equivalent Intent for Alarm_Receiver.
                am.cancel(PendingIntent.getBroadcast(getApplicationContext(), myID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
            new ReminderNotifier().showReminder(getApplicationContext(), myID, myTitle, myDesc, repeatType, category, isAdvanceNotification);
        }
        return ListenableWorker.Result.success();
    }
}
