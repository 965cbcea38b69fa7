/*
 * Unpacks a reminder's id, title, description, repeat type, category and advance-notice flag from
 * the intent extras and passes them to ReminderNotifier to show. Callers add work through enqueue.
 */
package notify;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import androidx.core.app.JobIntentService;

import reminder2.ReminderNotifier;

public class Bg_Service extends JobIntentService {
    public static void enqueue(Context context, Intent work) {
        // JobIntentService requires the same job id for every enqueue to a given service class;
        // here that id is 1.
        JobIntentService.enqueueWork(context, Bg_Service.class, 1, work);
    }

    @Override
    public void onHandleWork(Intent intent) {
        BaseBundle data = intent.getExtras();
        int bID = data.getInt("bID");
        String bTITLE = data.getString("bTITLE");
        String bDESC = data.getString("bDESC");
        String bRPT_TYPE = data.getString("bRPT_TYPE");
        String bCATEGORY = data.getString("bCATEGORY");
        // getBoolean returns false when the key is missing.
        Boolean bIS_AdvanceNotification = data.getBoolean("bIS_ADVANCE_NOTIFY");
        new ReminderNotifier().showReminder(getBaseContext(), bID, bTITLE, bDESC, bRPT_TYPE, bCATEGORY, bIS_AdvanceNotification);
    }
}
