/*
 * Shows an untitled, full-screen dialog with a time picker for the quiet-time screen. The
 * arguments "Button", "Hour" and "Minute" choose which end of the range is edited and preset the
 * picker. OK writes the picked time into the host Activity_QuietTime's start or end fields and
 * calls its matching show method, while Cancel only dismisses. The host activity must be an
 * Activity_QuietTime, because onCreateDialog casts getActivity() to it.
 */
package donation;

import alarm.clock.calendar.reminder.R;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import preference.Activity_QuietTime;

public class QuietTimeDialogFragment extends DialogFragment {
    TimePicker timePicker;
    Activity_QuietTime activityQuietTime;
    private int iButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activityQuietTime = (Activity_QuietTime) this.getActivity();
        Dialog dialog = new Dialog(activityQuietTime);
        // Android requires requestFeature before setContentView, so this order must be kept.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        dialog.setContentView(R.layout.dialog_quiettime);

        // A transparent window background leaves only what the layout itself draws visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();


        if (activityQuietTime.timePickerMode == 2) {
            timePicker = dialog.findViewById(R.id.timePicker);
        }

        timePicker.setIs24HourView(activityQuietTime.timeFormat.is24Hour());
        timePicker.setVisibility(View.VISIBLE);
        // Button 1 edits the start time and 2 the end time; a missing Hour or Minute reads as 0.
        iButton = this.getArguments().getInt("Button");
        int ihour = this.getArguments().getInt("Hour");
        int iminute = this.getArguments().getInt("Minute");
        Button btnOK = dialog.findViewById(R.id.ok_button);
        Button btnCancel = dialog.findViewById(R.id.cancel_button);
        timePicker.setHour(ihour);
        timePicker.setMinute(iminute);
        // The listeners are field initializers, already set when the fragment was constructed, so
        // they are non-null here.
        btnOK.setOnClickListener(okListener);
        btnCancel.setOnClickListener(cancelListener);
        return dialog;
    }

    private View.OnClickListener okListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (activityQuietTime.timePickerMode == 2) {
                timePicker.requestFocus();

            }

            int iHour = timePicker.getHour();
            int iMinute = timePicker.getMinute();

            // Any Button value other than 1 or 2 changes nothing and just dismisses.
            if (iButton == 1) {
                // For example, picking 22:30 with Button 1 sets startHour 22 and startMinute 30
                // and then refreshes the shown start time; getHour returns 0–23 even in 12-hour
                // view.
                activityQuietTime.startHour = iHour;
                activityQuietTime.startMinute = iMinute;
                activityQuietTime.showStartTime();

            } else if (iButton == 2) {
                activityQuietTime.endHour = iHour;
                activityQuietTime.endMinute = iMinute;
                activityQuietTime.showEndTime();
            }
            dismiss();
        }


    };

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();

        }
    };


}
