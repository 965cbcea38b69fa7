/*
 * Handles notification action broadcasts. Only the "_DISMISS" action does anything.
 */
package notify;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import reminder.ReminderManager;

public class AlarmAction_Receiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The same "bID" value serves as both the notification id and the reminder id.
        int myID = intent.getExtras().getInt("bID");
        ReminderManager rm = new ReminderManager(context);
        if (intent.getAction().equals("_DISMISS")) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(myID);
            rm.notifyDone(myID);
        }
    }
}
