/*
 * Shows a dialog-styled screen over the lock screen where the user picks a day and a time to
 * snooze the reminder whose notification id arrives in the launching intent. onCreate reads theme
 * colours and preferences, tags sixteen day buttons with timestamps from DateTimeHelper,
 * preselects the second one and wires three listeners. The day listener only records the tapped
 * button's timestamp in selectedTime and moves the highlight. The confirm listener merges that day
 * with the picker's hour and minute, then either refuses a time not in the future or hands it to
 * ReminderManager and closes. All listeners rely on fields that onCreate fills in, so they work
 * only after it has run.
 */
package notify;

import alarm.clock.calendar.reminder.R;

import app.util.Dialogs;
import app.util.DateTimeHelper;
import app.util.ThemeHelper;
import reminder.ReminderManager;
import com.google.android.material.color.MaterialColors;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.google.android.material.button.MaterialButton;

import java.util.Calendar;

/**
 * The activity's own fields are shared between onCreate and the three listeners, so each value
 * must be set in onCreate before any click can arrive.
 */
public class Notify_Snooze_Custom extends Activity {
    public Context context;
    /**
     * Stays 0 until onCreate reads the intent extra; it is used both as the NotificationManager id
     * to cancel and as the id handed to ReminderManager.
     */
    private int notificationId = 0;
    /**
     * Theme colours resolved once in onCreate and reused on every day tap, so a tap never has to
     * look the theme up again.
     */
    int defaultColor, selectedColor, textColor;
    /**
     * Epoch milliseconds of the chosen day; only its date part survives in the confirm listener,
     * which overwrites the hour, minute, second and millisecond.
     */
    private long selectedTime;
    MaterialButton snoozeButton0, snoozeButton1, snoozeButton2, snoozeButton3, snoozeButton4, snoozeButton5,
            snoozeButton6, snoozeButton7, snoozeButton8, snoozeButton9, snoozeButton10, snoozeButton11, snoozeButton12, snoozeButton13, snoozeButton14, snoozeButton15;
    TimePicker timePicker;
    private DateTimeHelper snoozeTimes;
    private ReminderManager snoozeStorage;

    /**
     * One listener shared by all sixteen day buttons; it works out which day was picked from the
     * tapped view's tag rather than from the button's identity.
     */
    private View.OnClickListener snoozeButtonClickListener = new View.OnClickListener() {
        // Selecting the snooze day.
        public void onClick(View dayButton) {
            // Changing the bg color of all the buttons to default.
            snoozeButton0.setBackgroundColor(defaultColor);
            // Every button is reset, not just the previous choice, because no record of the
            // previously highlighted button is kept.
            snoozeButton1.setBackgroundColor(defaultColor);
            snoozeButton2.setBackgroundColor(defaultColor);
            snoozeButton3.setBackgroundColor(defaultColor);
            snoozeButton4.setBackgroundColor(defaultColor);
            snoozeButton5.setBackgroundColor(defaultColor);
            snoozeButton6.setBackgroundColor(defaultColor);
            snoozeButton7.setBackgroundColor(defaultColor);
            snoozeButton8.setBackgroundColor(defaultColor);
            snoozeButton9.setBackgroundColor(defaultColor);
            snoozeButton10.setBackgroundColor(defaultColor);
            snoozeButton11.setBackgroundColor(defaultColor);
            snoozeButton12.setBackgroundColor(defaultColor);
            snoozeButton13.setBackgroundColor(defaultColor);
            snoozeButton14.setBackgroundColor(defaultColor);
            snoozeButton15.setBackgroundColor(defaultColor);

            // Changing the text color of all the buttons to default
            snoozeButton0.setTextColor(textColor);
            snoozeButton1.setTextColor(textColor);
            snoozeButton2.setTextColor(textColor);
            snoozeButton3.setTextColor(textColor);
            snoozeButton4.setTextColor(textColor);
            snoozeButton5.setTextColor(textColor);
            snoozeButton6.setTextColor(textColor);
            snoozeButton7.setTextColor(textColor);
            snoozeButton8.setTextColor(textColor);
            snoozeButton9.setTextColor(textColor);
            snoozeButton10.setTextColor(textColor);
            snoozeButton11.setTextColor(textColor);
            snoozeButton12.setTextColor(textColor);
            snoozeButton13.setTextColor(textColor);
            snoozeButton14.setTextColor(textColor);
            snoozeButton15.setTextColor(textColor);

            // setAlpha = 1.0 on not pressed buttons
            snoozeButton0.setAlpha((float) 1.0);
            snoozeButton1.setAlpha((float) 1.0);
            snoozeButton2.setAlpha((float) 1.0);
            snoozeButton3.setAlpha((float) 1.0);
            snoozeButton4.setAlpha((float) 1.0);
            snoozeButton5.setAlpha((float) 1.0);
            snoozeButton6.setAlpha((float) 1.0);
            snoozeButton7.setAlpha((float) 1.0);
            snoozeButton8.setAlpha((float) 1.0);
            snoozeButton9.setAlpha((float) 1.0);
            snoozeButton10.setAlpha((float) 1.0);
            snoozeButton11.setAlpha((float) 1.0);
            snoozeButton12.setAlpha((float) 1.0);
            snoozeButton13.setAlpha((float) 1.0);
            snoozeButton14.setAlpha((float) 1.0);
            snoozeButton15.setAlpha((float) 1.0);

            // Taking the selected time from the button tag.
            selectedTime = Long.parseLong(dayButton.getTag().toString());
            // Changing the bg color of pressed button.
            dayButton.setBackgroundColor(selectedColor);
            ((MaterialButton) dayButton).setTextColor(getColor(R.color.snooze_selected_text));
            //on pressed button.
            dayButton.setAlpha((float) 0.7);
        }
    };


    // Enter click listener. If ok is pressed save the data
    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        // Builds the final snooze instant from selectedTime plus the picker's hour and minute,
        // with seconds and milliseconds cleared.
        public void onClick(View v) {
            Calendar snoozeTime = Calendar.getInstance();
            snoozeTime.setTimeInMillis(selectedTime);

            // Example: a tag of 09:15:30.250 on some day with the picker at 7:45 becomes that same
            // day at 07:45:00.000.
            snoozeTime.set(Calendar.MILLISECOND, 0);
            snoozeTime.set(Calendar.SECOND, 0);
            snoozeTime.set(Calendar.MINUTE, timePicker.getMinute());
            snoozeTime.set(Calendar.HOUR_OF_DAY, timePicker.getHour());

            // The comparison that follows treats an instant equal to now as past, so only strictly
            // future times are accepted.
            final long snoozedTime = snoozeTime.getTimeInMillis();

            // Checking if the snooze Time is in the past
            if (snoozedTime <= Calendar.getInstance().getTimeInMillis()) {
                String message = getString(R.string.snooze_custom_in_past, snoozeTimes.formatDateTime(snoozedTime));
                // On a past time the activity stays open so the user can choose again; nothing is
                // stored and the notification is kept.
                Dialogs.showMessage(v.getContext(), message);

            } else {
                // The reminder is stored for the new time before the notification is removed, so
                // the notification is only cancelled once the new time has been handed over.
                snoozeStorage.duplicateReminder(notificationId, snoozedTime);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(notificationId);


                Toast.makeText(context, getString(R.string.snooze_custom_until, snoozeTimes.formatDateTime(snoozedTime)),
                        Toast.LENGTH_LONG).show();
                // Told only after the new time was stored, and with the same id that was just
                // cancelled.
                snoozeStorage.notifyDone(notificationId);

                finish();
            }
        }
    };

    // Enter click listener. If cancel is pressed
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        // Dismisses the notification and closes without calling ReminderManager.
        public void onClick(View v) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationId);
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever it applies is in place before
        // the layout is inflated.
        ThemeHelper.applyTheme(this);

        super.onCreate(savedInstanceState);
        Window window = getWindow();
        final Bundle extras = getIntent().getExtras();
        // Lets this screen appear over the lock screen, where a tap on the notification may open
        // it.
        setShowWhenLocked(true);
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.notify_snooze_custom);
        // Together with the translucent bars, the transparent background leaves only the layout's
        // own content visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the dialog do not close it, so OK and Cancel are the ways out that this
        // class handles.
        setFinishOnTouchOutside(false);

        context = getApplicationContext();
        // Bundle.getInt returns 0 when the key is absent, the same value the field starts with.
        notificationId = extras.getInt("bID");
        final Button cancel = findViewById(R.id.cancel);
        final Button btOk = findViewById(R.id.btOk);
        snoozeButton0 = findViewById(R.id.snoozeButton0);
        snoozeButton1 = findViewById(R.id.snoozeButton1);
        snoozeButton2 = findViewById(R.id.snoozeButton2);
        snoozeButton3 = findViewById(R.id.snoozeButton3);
        snoozeButton4 = findViewById(R.id.snoozeButton4);
        snoozeButton5 = findViewById(R.id.snoozeButton5);
        snoozeButton6 = findViewById(R.id.snoozeButton6);
        snoozeButton7 = findViewById(R.id.snoozeButton7);
        snoozeButton8 = findViewById(R.id.snoozeButton8);
        snoozeButton9 = findViewById(R.id.snoozeButton9);
        snoozeButton10 = findViewById(R.id.snoozeButton10);
        snoozeButton11 = findViewById(R.id.snoozeButton11);
        snoozeButton12 = findViewById(R.id.snoozeButton12);
        snoozeButton13 = findViewById(R.id.snoozeButton13);
        snoozeButton14 = findViewById(R.id.snoozeButton14);
        snoozeButton15 = findViewById(R.id.snoozeButton15);


        // Get the colors from the theme.
        selectedColor = MaterialColors.getColor(getLayoutInflater().getContext(), R.attr.colorItemSelected, Color.GREEN);
        // Color.GREEN is the fallback MaterialColors returns when the theme lacks the attribute.
        defaultColor = MaterialColors.getColor(getLayoutInflater().getContext(), R.attr.colorButtonBackground, Color.GREEN);
        textColor = MaterialColors.getColor(getLayoutInflater().getContext(), R.attr.colorItemText, Color.GREEN);

        // Read the picker style and the date and time formats from the preferences.
        SharedPreferences defPref = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
        // The style is stored as a string preference; a missing entry falls back to "1", the first
        // picker.
        int style = Integer.parseInt(defPref.getString(this.getString(R.string.key_time_picker_style),
                "1"));

        // Both format strings are passed unchanged to DateTimeHelper below, which uses them for
        // the picker's 24-hour mode and for the labels and messages.
        String dateFormat = defPref.getString(this.getString(R.string.bKEY_DATE_FORMAT), "");
        String timeFormat = defPref.getString(this.getString(R.string.bKEY_HOUR_FORMAT), "");


        // Choose the time picker for the selected style.
        if (style == 1) {
            timePicker = findViewById(R.id.snooze_timer1);
        } else if (style == 2) {

            // Styles 2 and 3 share the same picker and both reveal the extra timer2Text view.
            timePicker = findViewById(R.id.snooze_timer2);
            final View timer2Text = findViewById(R.id.timer2Text);
            timer2Text.setVisibility(View.VISIBLE);
        } else if (style == 3) {
            timePicker = findViewById(R.id.snooze_timer2);
            final View timer2Text = findViewById(R.id.timer2Text);
            timer2Text.setVisibility(View.VISIBLE);
        }
        // Only the picker chosen above is made visible.
        timePicker.setVisibility(View.VISIBLE);
        // Built before the buttons are tagged, because it supplies their timestamps and also
        // formats the dates shown on them.
        snoozeTimes = new DateTimeHelper(context, dateFormat, timeFormat);
        // The picker's 12- or 24-hour mode follows the time format read from the preferences.
        timePicker.setIs24HourView(snoozeTimes.is24Hour());

        // Tag each button with its day timestamp.
        long[] times = snoozeTimes.getDayTimestamps();
        // The long is boxed into a Long tag, which the day listener turns back into a long with
        // toString and Long.parseLong; the array must hold at least sixteen entries.
        snoozeButton0.setTag(times[0]);
        snoozeButton1.setTag(times[1]);
        snoozeButton2.setTag(times[2]);
        snoozeButton3.setTag(times[3]);
        snoozeButton4.setTag(times[4]);
        snoozeButton5.setTag(times[5]);
        snoozeButton6.setTag(times[6]);
        snoozeButton7.setTag(times[7]);
        snoozeButton8.setTag(times[8]);
        snoozeButton9.setTag(times[9]);
        snoozeButton10.setTag(times[10]);
        snoozeButton11.setTag(times[11]);
        snoozeButton12.setTag(times[12]);
        snoozeButton13.setTag(times[13]);
        snoozeButton14.setTag(times[14]);
        snoozeButton15.setTag(times[15]);


        // Preselect the second button and label the others from the third on with their dates.
        selectedTime = times[1];
        // Mirrors the highlighting the day listener applies, so pressing OK without tapping a day
        // uses times[1].
        snoozeButton1.setBackgroundColor(selectedColor);
        snoozeButton1.setTextColor(getColor(R.color.snooze_selected_text));
        snoozeButton1.setAlpha((float) 0.7);

        // Buttons 0 and 1 keep the text from the layout; from the third button on, each shows the
        // short date of its own timestamp.
        snoozeButton2.setText(snoozeTimes.formatShortDate(times[2]));
        snoozeButton3.setText(snoozeTimes.formatShortDate(times[3]));
        snoozeButton4.setText(snoozeTimes.formatShortDate(times[4]));
        snoozeButton5.setText(snoozeTimes.formatShortDate(times[5]));
        snoozeButton6.setText(snoozeTimes.formatShortDate(times[6]));
        snoozeButton7.setText(snoozeTimes.formatShortDate(times[7]));
        snoozeButton8.setText(snoozeTimes.formatShortDate(times[8]));
        snoozeButton9.setText(snoozeTimes.formatShortDate(times[9]));
        snoozeButton10.setText(snoozeTimes.formatShortDate(times[10]));
        snoozeButton11.setText(snoozeTimes.formatShortDate(times[11]));
        snoozeButton12.setText(snoozeTimes.formatShortDate(times[12]));
        snoozeButton13.setText(snoozeTimes.formatShortDate(times[13]));
        snoozeButton14.setText(snoozeTimes.formatShortDate(times[14]));
        snoozeButton15.setText(snoozeTimes.formatShortDate(times[15]));


        // All day buttons share one listener instance, which relies on each button's tag set
        // above.
        snoozeButton0.setOnClickListener(snoozeButtonClickListener);
        snoozeButton1.setOnClickListener(snoozeButtonClickListener);
        snoozeButton2.setOnClickListener(snoozeButtonClickListener);
        snoozeButton3.setOnClickListener(snoozeButtonClickListener);
        snoozeButton4.setOnClickListener(snoozeButtonClickListener);
        snoozeButton5.setOnClickListener(snoozeButtonClickListener);
        snoozeButton6.setOnClickListener(snoozeButtonClickListener);
        snoozeButton7.setOnClickListener(snoozeButtonClickListener);
        snoozeButton8.setOnClickListener(snoozeButtonClickListener);
        snoozeButton9.setOnClickListener(snoozeButtonClickListener);
        snoozeButton10.setOnClickListener(snoozeButtonClickListener);
        snoozeButton11.setOnClickListener(snoozeButtonClickListener);
        snoozeButton12.setOnClickListener(snoozeButtonClickListener);
        snoozeButton13.setOnClickListener(snoozeButtonClickListener);
        snoozeButton14.setOnClickListener(snoozeButtonClickListener);
        snoozeButton15.setOnClickListener(snoozeButtonClickListener);

        // OK and Cancel are the only actions that finish the activity.
        btOk.setOnClickListener(confirmClickListener);
        cancel.setOnClickListener(cancelClickListener);
        // Created last, but the listeners use it only on a click, which comes after onCreate has
        // returned.
        snoozeStorage = new ReminderManager(context);
    }

}
