/*
 * Edits the hour and minute of the Activity_Create host's dateTime through one of two TimePicker
 * views in the same layout, chosen by the host's timePickerMode. onCreateDialog shows the chosen
 * picker in 12- or 24-hour form and seeds it from dateTime. Save writes the picker's values back,
 * refreshes the host's time text, dismisses and animates that text.
 */
package app.dialogs;

import alarm.clock.calendar.reminder.R;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import create.Activity_Create;

public class TimePickerDialog extends DialogFragment {

    Activity_Create activity;
    TimePicker timePicker;

    private View.OnClickListener saveListener = new View.OnClickListener() {
        public void onClick(View view) {
            // In spinner mode, focus is moved to the picker before its hour and minute are read.
            if (TimePickerDialog.this.activity.timePickerMode == 2) {
                TimePickerDialog.this.timePicker.requestFocus();
            }
            // getHour is always 0–23 whatever the display form, so 3 PM chosen in the 12-hour view
            // is stored as 15.
            TimePickerDialog.this.activity.dateTime.setHourOfDay(TimePickerDialog.this.timePicker.getHour());
            TimePickerDialog.this.activity.dateTime.setMinute(TimePickerDialog.this.timePicker.getMinute());
            // The label is rebuilt from dateTime rather than from the picker, so it follows
            // dateTime's own formatting.
            TimePickerDialog.this.activity.timeText.setText(TimePickerDialog.this.activity.dateTime.formatSelectedTime());
            TimePickerDialog.this.dismiss();

            TimePickerDialog.this.activity.timeText.startAnimation(AnimationUtils.loadAnimation(TimePickerDialog.this.activity, android.R.anim.slide_in_left));
        }
    };

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        public void onClick(View view) {
            TimePickerDialog.this.dismiss();
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        this.activity = (Activity_Create) getActivity();

        Dialog dialog = new Dialog(this.activity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.d_set_arm_timepicker);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();


        // Mode 2 selects the spinner-style picker, and any other value falls to the clock form;
        // only the chosen picker is made visible and wired to the buttons.
        if (this.activity.timePickerMode == 2) {
            this.timePicker = dialog.findViewById(R.id.timepicker_form_spinner);
        } else {
            // Clock form, as in DateChoiceDialog's calendar form
            this.timePicker = dialog.findViewById(R.id.timepicker_form_clock);
        }
        // The 12- or 24-hour display follows dateTime's own setting, so the picker matches how the
        // host shows the time.
        this.timePicker.setIs24HourView(this.activity.dateTime.is24Hour());
        this.timePicker.setVisibility(View.VISIBLE);
        Button okButton = dialog.findViewById(R.id.btn_dialog_timepicker_ok);
        Button btnCancel = dialog.findViewById(R.id.btn_dialog_timepicker_cancel);

        // Seeds the picker from the current dateTime, so pressing OK without changes writes the
        // same time back.
        this.timePicker.setHour(this.activity.dateTime.getHourOfDay());
        this.timePicker.setMinute(this.activity.dateTime.getMinute());
        okButton.setOnClickListener(this.saveListener);
        btnCancel.setOnClickListener(this.cancelListener);

        return dialog;
    }
}
