/*
 * Lets the user tick days of the week and stores them on the Activity_Create host as a repeat code
 * in which the digits 1–7 stand for Sunday to Saturday. The fragment tag chooses one of two save
 * paths. The weekly-days path writes "WD-" codes with an interval of 1. The exclude-days path,
 * opened by ReminderIntervalDialog after an hourly interval, writes "H-" plus the digits and
 * leaves repeatInterval as it was. Both listeners build the digit string from the same seven boxes
 * in a fixed order, and those boxes are bound only in onCreateDialog, which must run first.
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
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.util.Dialogs;
import create.Activity_Create;

import java.time.DayOfWeek;
import java.time.format.TextStyle;
import java.util.Locale;

public class WeekdaysDialog extends DialogFragment {

    /**
     * One box per weekday, Sunday first; each box adds a fixed digit from 1 for Sunday to 7 for
     * Saturday.
     */
    private CheckBox sundayBox;
    private CheckBox mondayBox;
    private CheckBox tuesdayBox;
    private CheckBox wednesdayBox;
    private CheckBox thursdayBox;
    private CheckBox fridayBox;
    private CheckBox saturdayBox;

    Activity_Create activity;

    private final View.OnClickListener cancelListener = new View.OnClickListener() {
        public void onClick(View view) {
            WeekdaysDialog.this.dismiss();
        }
    };

    private final View.OnClickListener saveWeekdays = new View.OnClickListener() {
        public void onClick(View view) {
            // The boxes are checked Sunday to Saturday, so the digits come out in ascending order;
            // for example, Monday and Friday give "26".
            StringBuilder weekdays = new StringBuilder();

            if (WeekdaysDialog.this.sundayBox.isChecked())
                weekdays.append("1");

            if (WeekdaysDialog.this.mondayBox.isChecked())
                weekdays.append("2");

            if (WeekdaysDialog.this.tuesdayBox.isChecked())
                weekdays.append("3");

            if (WeekdaysDialog.this.wednesdayBox.isChecked())
                weekdays.append("4");

            if (WeekdaysDialog.this.thursdayBox.isChecked())
                weekdays.append("5");

            if (WeekdaysDialog.this.fridayBox.isChecked())
                weekdays.append("6");

            if (WeekdaysDialog.this.saturdayBox.isChecked())
                weekdays.append("7");

            // No ticked box clears the repeat, all seven become daily, and anything else gives,
            // for example, "WD-26"; the interval is reset to 1 in every case.
            if (weekdays.toString().isEmpty()) {
                WeekdaysDialog.this.activity.repeatType = "NA";
            } else if (weekdays.toString().equals("1234567")) {
                WeekdaysDialog.this.activity.repeatType = "D";
            } else {
                WeekdaysDialog.this.activity.repeatType = "WD-" + weekdays.toString();
            }

            WeekdaysDialog.this.activity.repeatInterval = 1;
            WeekdaysDialog.this.activity.onRepeatChanged();
            WeekdaysDialog.this.dismiss();
            WeekdaysDialog.this.activity.repeatText.startAnimation(AnimationUtils.loadAnimation(WeekdaysDialog.this.activity, android.R.anim.slide_in_left));
        }
    };

    private final View.OnClickListener saveExcludeDays = new View.OnClickListener() {
        public void onClick(View view) {
            // Built the same way as in saveWeekdays, so Sunday plus Saturday gives "17".
            StringBuilder excludeDays = new StringBuilder();

            if (WeekdaysDialog.this.sundayBox.isChecked())
                excludeDays.append("1");

            if (WeekdaysDialog.this.mondayBox.isChecked())
                excludeDays.append("2");

            if (WeekdaysDialog.this.tuesdayBox.isChecked())
                excludeDays.append("3");

            if (WeekdaysDialog.this.wednesdayBox.isChecked())
                excludeDays.append("4");

            if (WeekdaysDialog.this.thursdayBox.isChecked())
                excludeDays.append("5");

            if (WeekdaysDialog.this.fridayBox.isChecked())
                excludeDays.append("6");

            if (WeekdaysDialog.this.saturdayBox.isChecked())
                excludeDays.append("7");

            // An empty choice only shows a message, leaving the dialog open and repeatType
            // unchanged. All seven days dismiss the dialog without touching repeatType. Anything
            // else stores, for example, "H-17" and notifies the host.
            if (excludeDays.toString().isEmpty())
                Dialogs.showMessage(WeekdaysDialog.this.activity, WeekdaysDialog.this.getString(R.string.message_select_a_day));
            else if (excludeDays.toString().equals("1234567"))
                WeekdaysDialog.this.dismiss();
            else {
                WeekdaysDialog.this.activity.repeatType = "H-" + excludeDays.toString();
                WeekdaysDialog.this.activity.onRepeatChanged();
                WeekdaysDialog.this.dismiss();
            }

            // The animation runs in all three branches, including the empty choice where the
            // dialog stays open.
            WeekdaysDialog.this.activity.repeatText.startAnimation(AnimationUtils.loadAnimation(WeekdaysDialog.this.activity, android.R.anim.slide_in_left));
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = (Activity_Create) getActivity();

        Dialog dialog = new Dialog(activity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.d_set_repeat_weekdays);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        this.sundayBox = dialog.findViewById(R.id.cb_sunday);
        this.mondayBox = dialog.findViewById(R.id.cb_monday);
        this.tuesdayBox = dialog.findViewById(R.id.cb_tuesday);
        this.wednesdayBox = dialog.findViewById(R.id.cb_wednesday);
        this.thursdayBox = dialog.findViewById(R.id.cb_thursday);
        this.fridayBox = dialog.findViewById(R.id.cb_friday);
        this.saturdayBox = dialog.findViewById(R.id.cb_saturday);

        // The labels are full weekday names in the app's lang_code language, not the device
        // locale.
        this.sundayBox.setText(DayOfWeek.SUNDAY.getDisplayName(TextStyle.FULL, Locale.forLanguageTag(activity.getString(R.string.lang_code))));
        this.mondayBox.setText(DayOfWeek.MONDAY.getDisplayName(TextStyle.FULL, Locale.forLanguageTag(activity.getString(R.string.lang_code))));
        this.tuesdayBox.setText(DayOfWeek.TUESDAY.getDisplayName(TextStyle.FULL, Locale.forLanguageTag(activity.getString(R.string.lang_code))));
        this.wednesdayBox.setText(DayOfWeek.WEDNESDAY.getDisplayName(TextStyle.FULL, Locale.forLanguageTag(activity.getString(R.string.lang_code))));
        this.thursdayBox.setText(DayOfWeek.THURSDAY.getDisplayName(TextStyle.FULL, Locale.forLanguageTag(activity.getString(R.string.lang_code))));
        this.fridayBox.setText(DayOfWeek.FRIDAY.getDisplayName(TextStyle.FULL, Locale.forLanguageTag(activity.getString(R.string.lang_code))));
        this.saturdayBox.setText(DayOfWeek.SATURDAY.getDisplayName(TextStyle.FULL, Locale.forLanguageTag(activity.getString(R.string.lang_code))));

        // Only a "WD" code is preloaded. Each digit is searched for across the whole string, which
        // works because the "WD-" prefix contains no digits; "WD-26" ticks Monday and Friday.
        // Other codes leave the boxes as the layout sets them.
        if (activity.repeatType.contains("WD")) {
            this.sundayBox.setChecked(activity.repeatType.contains("1"));
            this.mondayBox.setChecked(activity.repeatType.contains("2"));
            this.tuesdayBox.setChecked(activity.repeatType.contains("3"));
            this.wednesdayBox.setChecked(activity.repeatType.contains("4"));
            this.thursdayBox.setChecked(activity.repeatType.contains("5"));
            this.fridayBox.setChecked(activity.repeatType.contains("6"));
            this.saturdayBox.setChecked(activity.repeatType.contains("7"));
        }

        // This literal matches the one ReminderIntervalDialog passes to show. In that case the save
        // button stores excluded days, and the current repeat text is shown above the boxes.
        if (getTag().equals("bHRLY_REMIND_EXCLUDEDAYS")) {
            // The interval text is copied once when the dialog opens, so it shows whatever the
            // host's repeat text held at that moment.
            TextView intervalTv = dialog.findViewById(R.id.tv_weekdays_interval);
            intervalTv.setVisibility(View.VISIBLE);
            intervalTv.setText(activity.repeatText.getText());
            dialog.findViewById(R.id.btn_weekdays_save).setOnClickListener(this.saveExcludeDays);
        } else {
            dialog.findViewById(R.id.btn_weekdays_save).setOnClickListener(this.saveWeekdays);
        }

        // Cancel only dismisses, so the host's repeat fields keep the values they had when the
        // dialog opened.
        dialog.findViewById(R.id.btn_weekdays_cancel).setOnClickListener(this.cancelListener);

        return dialog;
    }
}
