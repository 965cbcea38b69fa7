package transitions;

import alarm.clock.calendar.reminder.R;

import android.app.Activity;

/**
 * Window animations of the settings screen.
 */
public abstract class ActivityTransitions {

    /**
     * Call from onCreate: the screen fades in over the one that opened it.
     */
    public static void applyTransition(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Call right after finish(): the screen slides up and out while the next one fades in.
     */
    public static void finishTransition(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_up);
    }
}
