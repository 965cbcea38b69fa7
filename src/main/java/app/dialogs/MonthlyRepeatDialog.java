/*
 * Lets the user choose a monthly repeat for the Activity_Create host and writes the choice into
 * the host's repeatType and repeatInterval. There are two forms: an ordinal (1–5) with a weekday
 * (1–7), and a grid of days 1–31. onCreateDialog fills the two NumberPickers and binds the 31-cell
 * grid, whose adapter both draws each cell and records its selection in selectedDays. The
 * RadioGroup switches which form is visible, and the save listener reads whichever one is visible.
 * The starting state is decoded from the host's existing repeatType, so the "Nth-" and "Mdt-"
 * formats written on save must match what is parsed on open.
 */
package app.dialogs;

import alarm.clock.calendar.reminder.R;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import create.Activity_Create;

import java.text.NumberFormat;
import java.time.DayOfWeek;
import java.time.format.TextStyle;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import com.google.android.material.color.MaterialColors;

public class MonthlyRepeatDialog extends DialogFragment {

    /**
     * Host activity, set in onCreateDialog; its repeat fields are read when the dialog opens and
     * overwritten on save, so both listeners rely on onCreateDialog having run first.
     */
    Activity_Create activity;
    LinearLayout nthPanel;
    GridView dayGrid;
    RadioGroup modeGroup;
    NumberPicker nthPicker;
    NumberPicker weekdayPicker;
    String[] weekdayNames;
    String[] nthNames;
    /**
     * Maps a day of the month (1–31) to whether it is selected; an entry appears only once the
     * grid has bound that day's cell, click handlers flip it, and save keeps just the entries that
     * are true.
     */
    Map<Integer, Boolean> selectedDays = new HashMap<>();

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        public void onClick(View v) {
            MonthlyRepeatDialog.this.dismiss();
        }
    };

    private View.OnClickListener saveListener = new View.OnClickListener() {
        public void onClick(View v) {
            // The mode is decided by which panel is visible, not by the checked radio button, so
            // it depends on the RadioGroup listener and the initial Mdt branch in onCreateDialog
            // keeping visibility correct.
            if (MonthlyRepeatDialog.this.nthPanel.getVisibility() == View.VISIBLE) {
                // The weekday picker runs 1–7 in the order of weekdayNames, Sunday first, so value
                // 3 (Tuesday) with ordinal 2 stores "Nth-3" and an interval of 2.
                MonthlyRepeatDialog.this.activity.repeatType = "Nth-" + MonthlyRepeatDialog.this.weekdayPicker.getValue();
                MonthlyRepeatDialog.this.activity.repeatInterval = MonthlyRepeatDialog.this.nthPicker.getValue();
            } else {
                // Sorting by the Integer key gives numeric order, so selected days 15, 2 and 10
                // join as "2-10-15" rather than in string order.
                String dayOfMonths = MonthlyRepeatDialog.this.selectedDays.entrySet().stream().filter(x -> x.getValue().equals(true)).sorted(Map.Entry.comparingByKey()).map(x -> x.getKey().toString()).collect(Collectors.joining("-"));
                MonthlyRepeatDialog.this.activity.repeatInterval = 1;

                // No selected day clears the repeat, all 31 days collapse to daily, and anything
                // else becomes, for example, "Mdt-2-10-15".
                if (dayOfMonths.isEmpty()) {
                    MonthlyRepeatDialog.this.activity.repeatType = "NA";
                } else if (dayOfMonths.split("-").length == 31) {
                    MonthlyRepeatDialog.this.activity.repeatType = "D";
                } else {
                    MonthlyRepeatDialog.this.activity.repeatType = "Mdt-" + dayOfMonths;
                }
            }

            // The host is told about the new repeat before the dialog closes; the slide animation
            // then plays on the host's repeat text.
            MonthlyRepeatDialog.this.activity.onRepeatChanged();
            MonthlyRepeatDialog.this.dismiss();
            MonthlyRepeatDialog.this.activity.repeatText.startAnimation(AnimationUtils.loadAnimation(MonthlyRepeatDialog.this.activity, android.R.anim.slide_in_left));
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast means this dialog can only be shown from Activity_Create.
        activity = (Activity_Create) getActivity();

        Dialog dialog = new Dialog(activity);
        // requestFeature must run before setContentView, because the platform rejects window
        // features once content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.d_set_repeat_monthly);
        // A transparent window background means the default dialog background does not show around
        // the layout.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        nthPanel = dialog.findViewById(R.id.ll_monthly_nth);
        dayGrid = dialog.findViewById(R.id.gv_monthly_days);
        modeGroup = dialog.findViewById(R.id.rg_monthly_mode);
        nthPicker = dialog.findViewById(R.id.np_monthly_nth);
        weekdayPicker = dialog.findViewById(R.id.np_monthly_weekday);

        // Ordinal values 1–5 map onto nthNames, so value 5 is shown with the last-ordinal label.
        nthPicker.setMinValue(1);
        nthPicker.setMaxValue(5);
        weekdayPicker.setMinValue(1);
        weekdayPicker.setMaxValue(7);

        // setDisplayedValues needs exactly max − min + 1 labels, here five for 1–5 and seven in
        // weekdayNames for 1–7, with index 0 shown for the minimum value.
        nthNames = new String[]{getString(R.string.nth_first), getString(R.string.nth_second), getString(R.string.nth_third), getString(R.string.nth_fourth), getString(R.string.nth_last)};
        // Full weekday names come from the language in the lang_code string resource, not from the
        // device locale.
        weekdayNames = new String[]{DayOfWeek.SUNDAY.getDisplayName(TextStyle.FULL, Locale.forLanguageTag(getString(R.string.lang_code))),
                DayOfWeek.MONDAY.getDisplayName(TextStyle.FULL, Locale.forLanguageTag(getString(R.string.lang_code))),
                DayOfWeek.TUESDAY.getDisplayName(TextStyle.FULL, Locale.forLanguageTag(getString(R.string.lang_code))),
                DayOfWeek.WEDNESDAY.getDisplayName(TextStyle.FULL, Locale.forLanguageTag(getString(R.string.lang_code))),
                DayOfWeek.THURSDAY.getDisplayName(TextStyle.FULL, Locale.forLanguageTag(getString(R.string.lang_code))),
                DayOfWeek.FRIDAY.getDisplayName(TextStyle.FULL, Locale.forLanguageTag(getString(R.string.lang_code))),
                DayOfWeek.SATURDAY.getDisplayName(TextStyle.FULL, Locale.forLanguageTag(getString(R.string.lang_code)))};

        // For this language code, fixed short labels replace the full names and the ordinal panel
        // gets extra vertical padding; the array still has seven entries in Sunday-first order, so
        // the picker mapping is unchanged.
        if (getString(R.string.lang_code).equals("ru")) {
            weekdayNames = new String[]{"ВСК", "ПНД", "ВТР", "СРД", "ЧТВ", "ПТН", "СБТ"};
            nthPanel.setPadding(0, 30, 0, 30);
        }

        nthPicker.setDisplayedValues(nthNames);
        weekdayPicker.setDisplayedValues(weekdayNames);
        // An Mdt repeat opens in day-grid mode. An Nth repeat preloads the pickers: "Nth-3" with
        // interval 2 puts the weekday picker on 3 and the ordinal picker on 2. Any other type
        // leaves both pickers at their minimums.
        if (activity.repeatType.contains("Mdt")) {
            nthPanel.setVisibility(View.GONE);
            dayGrid.setVisibility(View.VISIBLE);
            modeGroup.check(R.id.rb_monthly_days);
        } else if (activity.repeatType.contains("Nth")) {
            nthPicker.setValue(activity.repeatInterval);
            weekdayPicker.setValue(Integer.parseInt(activity.repeatType.split("-")[1]));
        }

        // Theme colours for a selected cell, a normal cell background and the cell text; each
        // falls back to green if the theme does not resolve the attribute.
        final int activeDayBgColor = MaterialColors.getColor(getLayoutInflater().getContext(), R.attr.colorItemSelected, Color.GREEN);
        final int dayBgColor = MaterialColors.getColor(getLayoutInflater().getContext(), R.attr.colorItemBackground, Color.GREEN);
        final int dayTextColor = MaterialColors.getColor(getLayoutInflater().getContext(), R.attr.colorItemText, Color.GREEN);


        // The adapter holds plain digit labels "1" to "31", and super.getView puts that digit form
        // back into the cell on each bind, which lets the next line parse it before the text is
        // reformatted.
        ArrayAdapter dayGridAdapter = new ArrayAdapter(activity.context, R.layout.d_set_repeat_monthly_day, new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"}) {
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                final TextView dayView = (TextView) view;
                // The tag keeps the numeric day, because the text is about to be replaced by a
                // locale-formatted number that may not parse back.
                final Integer day = Integer.parseInt(dayView.getText().toString());
                dayView.setTag(day);
                dayView.setText(NumberFormat.getInstance().format(day));
                // Each bind resets the day to unselected and then selects it again: from the
                // user's choice once the day has been bound, else from repeatType or the start date.
                final Boolean chosen = selectedDays.get(position + 1);
                // Writing false before the checks below ensures every bound day has an entry, so
                // the click handler's lookup never unboxes null.
                selectedDays.put(position + 1, false);
                dayView.setBackgroundColor(dayBgColor);
                dayView.setTextColor(dayTextColor);

                if (chosen != null) {
                    if (chosen) {
                        selectedDays.put(position + 1, true);
                        dayView.setBackgroundColor(activeDayBgColor);
                        dayView.setTextColor(Color.parseColor("#EDFFFFFF"));
                    }
                } else if (activity.repeatType.contains("Mdt")) {
                    List<String> selectedDaysArray = Arrays.asList(activity.repeatType.split("-"));

                    if (selectedDaysArray.contains(String.valueOf(position + 1))) {
                        selectedDays.put(position + 1, true);
                        dayView.setBackgroundColor(activeDayBgColor);
                        dayView.setTextColor(Color.parseColor("#EDFFFFFF"));
                    }
                } else {
                    // Without an Mdt repeat, the grid starts with the host's current day of the
                    // month selected, for example the 9th for a date on the 9th.
                    if (activity.dateTime.getDayOfMonth() == position + 1) {
                        selectedDays.put(position + 1, true);
                        dayView.setBackgroundColor(activeDayBgColor);
                        dayView.setTextColor(Color.parseColor("#EDFFFFFF"));
                    }
                }

                dayView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // The day is read from the tag, not derived from the position or the text,
                        // because the displayed text is localized.
                        final Integer dayOfMonth = Integer.parseInt(dayView.getTag().toString());

                        // The entry was written when the cell was bound, so the lookup is non-null
                        // here and the click simply toggles it.
                        if (selectedDays.get(dayOfMonth)) {
                            selectedDays.put(dayOfMonth, false);
                            dayView.setBackgroundColor(dayBgColor);
                            dayView.setTextColor(dayTextColor);
                        } else {
                            selectedDays.put(dayOfMonth, true);
                            dayView.setBackgroundColor(activeDayBgColor);
                            dayView.setTextColor(Color.parseColor("#EDFFFFFF"));
                        }
                    }
                });

                return view;
            }
        };

        dayGrid.setAdapter(dayGridAdapter);
        // Only switches which form is visible; the save listener infers the mode from that
        // visibility.
        modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup radioGroup, int radioButtonId) {
                switch (radioButtonId) {
                    case R.id.rb_monthly_days:
                        MonthlyRepeatDialog.this.nthPanel.setVisibility(View.GONE);
                        MonthlyRepeatDialog.this.dayGrid.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_monthly_nth:
                        MonthlyRepeatDialog.this.nthPanel.setVisibility(View.VISIBLE);
                        MonthlyRepeatDialog.this.dayGrid.setVisibility(View.GONE);
                }
            }
        });

        dialog.findViewById(R.id.btn_monthly_save).setOnClickListener(this.saveListener);

        dialog.findViewById(R.id.btn_monthly_cancel).setOnClickListener(this.cancelListener);

        return dialog;
    }
}
