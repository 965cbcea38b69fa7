/*
 * Screen for entering a reminder's title, text, first run, end date, repeat, timeout and category,
 * then saving the reminder through ReminderManager. onCreate reads display formats and picker
 * styles from preferences and loads a stored reminder when editing. It then fills every label from
 * the fields. The buttons open dialog fragments that, as the field comments note, change the
 * public fields and call back to refresh labels. OnClick_Save builds a ReportDetails from the
 * fields, works out the next run and returns to the list. Back and the up arrow also return to the
 * list, without saving.
 */
package create;

import alarm.clock.calendar.reminder.R;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import app.dialogs.CategoryDialog;
import app.dialogs.DateChoiceDialog;
import app.dialogs.RepeatDialog;
import app.dialogs.TimePickerDialog;
import app.dialogs.TimeoutDialog;
import app.util.DateTimeHelper;
import app.util.RecurrenceFormatter;
import app.util.ThemeHelper;
import app.util.ThemeResourceMap;

import data.ReportDetails;

import home.Activity_List;

import java.util.Calendar;

import reminder.ReminderManager;

/**
 * Creates a reminder, or with the extra "bID" edits the stored one. The dialogs in app/dialogs
 * read and write the public fields below through getActivity().
 */
public class Activity_Create extends AppCompatActivity {

    public Context context;
    /**
     * Holds the first run's date and time; it also supplies the formatting and millisecond
     * conversions used in onCreate, OnClick_Save and getNextRun.
     */
    public DateTimeHelper dateTime;
    public DateTimeHelper startDate;
    public DateTimeHelper endDate;
    /**
     * Starts true, and loading a reminder with a nonzero end time clears it; while true, the end
     * label shows never and 0 is saved as the end time.
     */
    public boolean noEndDate = true;

    /**
     * Two views of one repeat: RepeatDialog writes frequencyCode and groupCount and calls
     * updateRepeatLabel; the other repeat dialogs write repeatType and repeatInterval and call
     * onRepeatChanged. Each call copies its pair into the other one.
     */
    public String repeatType = "NA";
    public int repeatInterval = 1;
    public String frequencyCode = "NA";
    public int groupCount = 1;
    public RecurrenceFormatter frequencyLabels;

    /**
     * Advance notice in milliseconds, saved as the advance run time; the default is 0, shown with
     * the none label.
     */
    public long timeoutMillis = 0;
    /**
     * C1 to C4 or NA; setCategory shows the NA name for any other code as well.
     */
    public String categoryCode = "NA";
    public ThemeResourceMap categoryIcons;

    /**
     * Calendar day constant (Sunday 1); date picker 1 calendar, 2 spinner; time picker 1 clock,
     * 2 spinner.
     */
    public int firstDayOfWeek;
    public int datePickerMode;
    public int timePickerMode;

    public TextView tvStartDate;
    public TextView timeText;
    public TextView tvRepeat;
    public TextView repeatText;
    public TextView tvEndDate;
    public TextView tvTimeout;
    public TextView tvCategory;

    private EditText etTitle;
    private EditText etText;
    private SharedPreferences prefs;
    private ReminderManager manager;
    /**
     * 0 means a new reminder; it is set from bID when editing, and OnClick_Save deletes the old
     * entry only when this is nonzero.
     */
    private int editId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create);

        context = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        manager = new ReminderManager(getApplicationContext());

        Toolbar toolbar = findViewById(R.id.toolbar_create);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        etTitle = findViewById(R.id.et_create_title);
        etText = findViewById(R.id.et_create_text);
        tvStartDate = findViewById(R.id.tv_create_start_date);
        timeText = findViewById(R.id.tv_create_time);
        tvRepeat = findViewById(R.id.tv_create_repeat);
        // Both names point at one view, so updateRepeatLabel and onRepeatChanged write to the same
        // label.
        repeatText = tvRepeat;
        tvEndDate = findViewById(R.id.tv_create_end_date);
        tvTimeout = findViewById(R.id.tv_create_timeout);
        tvCategory = findViewById(R.id.tv_create_category);

        // Stored as strings by the settings screens
        String dateFormat = prefs.getString(getString(R.string.key_preference_save_date_format), "");
        String timeFormat = prefs.getString(getString(R.string.key_preference_save_time_format), "");
        // Preferences hold these values as strings, so a stored non-numeric value makes parseInt
        // throw here; the first day defaults to the locale's, for example 2 for Monday.
        firstDayOfWeek = Integer.parseInt(prefs.getString(getString(R.string.bKEY_FIRST_DAY), String.valueOf(Calendar.getInstance().getFirstDayOfWeek())));
        datePickerMode = Integer.parseInt(prefs.getString(getString(R.string.key_date_picker_style), "1"));
        timePickerMode = Integer.parseInt(prefs.getString(getString(R.string.key_time_picker_style), "1"));

        dateTime = new DateTimeHelper(this, dateFormat, timeFormat);
        // One helper holds the first run: DateChoiceDialog sets its date, TimePickerDialog its
        // time, and MonthlyRepeatDialog preselects its day of the month.
        startDate = dateTime;
        endDate = new DateTimeHelper(this, dateFormat, timeFormat);
        // Both helpers start at the current moment, so a new reminder defaults to today at the
        // current time, and its end date to today.
        dateTime.setToNow();
        endDate.setToNow();

        frequencyLabels = new RecurrenceFormatter();
        frequencyLabels.init(this);
        categoryIcons = new ThemeResourceMap();

        tvTimeout.setText(R.string.notify_timeout_none);

        if (getIntent().hasExtra("bID")) {
            editId = getIntent().getExtras().getInt("bID");
            setTitle(R.string.create_edit_title);
            // loadReminder only sets fields; the label refresh below serves both new and edited
            // reminders.
            loadReminder(manager.getReminder(editId));
        } else {
            setTitle(R.string.create_new_title);
        }

        tvStartDate.setText(startDate.formatCurrentDate());
        timeText.setText(dateTime.formatSelectedTime());
        tvEndDate.setText(noEndDate ? getString(R.string.label_never) : endDate.formatCurrentDate());
        // Runs after loading, so frequencyCode and groupCount mirror the stored repeat before
        // RepeatDialog can read them.
        onRepeatChanged();
        setCategory(categoryCode);

        // Back leaves without saving and starts the list again.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                returnToList();
            }
        });
    }

    /**
     * Fills the fields from a stored reminder, read the way ReminderDatabase.getById fills it.
     */
    private void loadReminder(ReportDetails report) {
        etTitle.setText(report.getTitle());
        etText.setText(report.getDescription());

        // The stored milliseconds are split into date, hour and minute in the device's default
        // time zone.
        Calendar firstRun = Calendar.getInstance();
        firstRun.setTimeInMillis(report.getStartTime());
        setDate(startDate, firstRun);
        // dateTime is the same helper as startDate, so the date and the time end up in one object.
        dateTime.setHourOfDay(firstRun.get(Calendar.HOUR_OF_DAY));
        dateTime.setMinute(firstRun.get(Calendar.MINUTE));

        // An end date of 0 means none
        noEndDate = report.getEndTime() == 0;
        if (!noEndDate) {
            Calendar end = Calendar.getInstance();
            end.setTimeInMillis(report.getEndTime());
            setDate(endDate, end);
        }

        // The stored description is shown as it is, not rebuilt from the milliseconds.
        timeoutMillis = report.getAdvanceRunTime();
        tvTimeout.setText(report.getAdvanceRunDesc());
        repeatType = report.getRepeatType();
        repeatInterval = report.getRepeatFreq();
        categoryCode = report.getCategory();
    }

    /**
     * Month is Calendar's zero-based month, passed through unchanged.
     */
    private void setDate(DateTimeHelper helper, Calendar calendar) {
        helper.setYear(calendar.get(Calendar.YEAR));
        helper.setMonth(calendar.get(Calendar.MONTH));
        helper.setDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * After RepeatDialog: its code and count become the repeat.
     */
    public void updateRepeatLabel() {
        // Copies RepeatDialog's pair into the fields that OnClick_Save and getNextRun read.
        repeatType = frequencyCode;
        repeatInterval = groupCount;
        tvRepeat.setText(frequencyLabels.describe(repeatInterval, repeatType));
    }

    /**
     * After the weekday, interval and monthly dialogs: their type and interval become the repeat.
     */
    public void onRepeatChanged() {
        // Copies the saved pair back, so RepeatDialog opens with the current repeat.
        frequencyCode = repeatType;
        groupCount = repeatInterval;
        repeatText.setText(frequencyLabels.describe(repeatInterval, repeatType));
    }

    /**
     * Shows the category's stored name and icon; "NA" has no icon.
     */
    public void setCategory(String code) {
        categoryCode = code;
        // NA and any unknown code fall to the default branch and show the no-category name.
        switch (code) {
            case "C1":
                tvCategory.setText(prefs.getString(getString(R.string.key_category1Name), getString(R.string.string_category1)));
                break;
            case "C2":
                tvCategory.setText(prefs.getString(getString(R.string.key_category2Name), getString(R.string.string_category2)));
                break;
            case "C3":
                tvCategory.setText(prefs.getString(getString(R.string.key_category3Name), getString(R.string.string_category3)));
                break;
            case "C4":
                tvCategory.setText(prefs.getString(getString(R.string.key_category4Name), getString(R.string.string_category4)));
                break;
            default:
                tvCategory.setText(prefs.getString(getString(R.string.key_category0Name), getString(R.string.string_category0)));
        }
        if (code.equals("NA")) {
            tvCategory.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            // Uses the icon number stored for the category, or 0 if none was stored, mapped to a
            // drawable by categoryIcons.
            tvCategory.setCompoundDrawablesRelativeWithIntrinsicBounds(categoryIcons.getIconId(prefs.getInt(getIconKey(code), 0)), 0, 0, 0);
        }
    }

    /**
     * C4 and any other code fall to the default branch, so they share the key for icon 4.
     */
    private String getIconKey(String code) {
        switch (code) {
            case "C1":
                return getString(R.string.pref_key_category_icon1);
            case "C2":
                return getString(R.string.pref_key_category_icon2);
            case "C3":
                return getString(R.string.pref_key_category_icon3);
            default:
                return getString(R.string.pref_key_category_icon4);
        }
    }

    /**
     * Every dialog is shown with an empty tag and can be dismissed by Back or by touching outside
     * it.
     */
    private void showDialog(DialogFragment dialog, Bundle args) {
        dialog.setArguments(args);
        dialog.setCancelable(true);
        dialog.show(getSupportFragmentManager(), "");
    }

    public void OnClick_StartDate(View v) {
        Bundle args = new Bundle();
        // The value 1 here and 2 in OnClick_EndDate are the only difference between the two date
        // buttons' dialogs.
        args.putInt("DatePicker", 1);
        showDialog(new DateChoiceDialog(), args);
    }

    public void OnClick_EndDate(View v) {
        Bundle args = new Bundle();
        args.putInt("DatePicker", 2);
        showDialog(new DateChoiceDialog(), args);
    }

    public void OnClick_Time(View v) {
        showDialog(new TimePickerDialog(), new Bundle());
    }

    public void OnClick_Repeat(View v) {
        showDialog(new RepeatDialog(), new Bundle());
    }

    public void OnClick_Timeout(View v) {
        showDialog(new TimeoutDialog(), new Bundle());
    }

    public void OnClick_Category(View v) {
        Bundle args = new Bundle();
        // Current icon numbers and names go to the dialog as arguments, with the same defaults
        // setCategory uses.
        args.putInt("categoryIconNumber_1", prefs.getInt(getIconKey("C1"), 0));
        args.putInt("categoryIconNumber_2", prefs.getInt(getIconKey("C2"), 0));
        args.putInt("categoryIconNumber_3", prefs.getInt(getIconKey("C3"), 0));
        args.putInt("categoryIconNumber_4", prefs.getInt(getIconKey("C4"), 0));
        args.putString("categoryName_1", prefs.getString(getString(R.string.key_category1Name), getString(R.string.string_category1)));
        args.putString("categoryName_2", prefs.getString(getString(R.string.key_category2Name), getString(R.string.string_category2)));
        args.putString("categoryName_3", prefs.getString(getString(R.string.key_category3Name), getString(R.string.string_category3)));
        args.putString("categoryName_4", prefs.getString(getString(R.string.key_category4Name), getString(R.string.string_category4)));
        args.putString("categoryName_na", prefs.getString(getString(R.string.key_category0Name), getString(R.string.string_category0)));
        showDialog(new CategoryDialog(), args);
    }

    /**
     * Stores the reminder with the column mapping of ReminderDatabase.insertReminder; an edited
     * reminder is deleted and stored again.
     */
    public void OnClick_Save(View v) {
        // The date comes from startDate and the hour and minute from dateTime; both are the same
        // helper.
        long firstRun = dateTime.toMillis(startDate.getYear(), startDate.getMonth(), startDate.getDayOfMonth(),
                dateTime.getHourOfDay(), dateTime.getMinute());

        ReportDetails report = new ReportDetails();
        report.setTitle(etTitle.getText().toString());
        report.setDescription(etText.getText().toString());
        report.setStartTime(firstRun);
        // Worked out at save time, so the same form saved later can give a later next run.
        report.setNextRunTime(getNextRun(firstRun));
        // The end date counts up to the reminder's time on that day
        report.setEndTime(noEndDate ? 0L : dateTime.toMillis(endDate.getYear(), endDate.getMonth(), endDate.getDayOfMonth(),
                dateTime.getHourOfDay(), dateTime.getMinute()));
        report.setAdvanceRunTime(timeoutMillis);
        // The timeout's label text is saved as its description, as loadReminder later shows it.
        report.setAdvanceRunDesc(tvTimeout.getText().toString());
        report.setRepeatType(repeatType);
        // The repeat description is rebuilt from the saved type and interval, so it always matches
        // them.
        report.setRepeatDesc(frequencyLabels.describe(repeatInterval, repeatType));
        report.setRepeatFreq(repeatInterval);
        report.setCategory(categoryCode);

        // With editId 0, nothing is deleted and the reminder is added as a new one.
        if (editId != 0) {
            manager.delete(editId);
        }
        manager.addReminder(report);
        returnToList();
    }

    /**
     * The first run itself while it lies ahead and falls on a chosen day; otherwise the first
     * occurrence from DateTimeHelper.nextOccurrence that is neither before the first run nor past.
     */
    private long getNextRun(long firstRun) {
        long now = Calendar.getInstance().getTimeInMillis();
        // A reminder that does not repeat keeps its first run as its next run, even if that time
        // has passed.
        if (repeatType.equals("NA")) {
            return firstRun;
        }

        Calendar run = Calendar.getInstance();
        run.setTimeInMillis(firstRun);
        // The first run's day of the month goes unchanged to every nextOccurrence call.
        int startDay = run.get(Calendar.DAY_OF_MONTH);

        // Repeats on chosen days start one step back, so the first step lands on the first chosen
        // day from the start on.
        if (repeatType.contains("H-")) {
            // For example, a first run at 09:00 with interval 2 starts the loop at 07:00, before
            // the first run, so nextOccurrence is called at least once.
            run.add(Calendar.HOUR_OF_DAY, -repeatInterval);
        } else if (repeatType.contains("WD") || repeatType.contains("Mdt")) {
            run.add(Calendar.DATE, -1);
        } else if (repeatType.contains("Nth")) {
            run.add(Calendar.MONTH, -1);
        }

        long next = run.getTimeInMillis();
        // Repeat types without a step back start at the first run itself, so a first run still
        // ahead of now is returned without a call.
        while (next < firstRun || next < now) {
            run.setTimeInMillis(next);
            next = dateTime.nextOccurrence(repeatType, repeatInterval, run.get(Calendar.YEAR), run.get(Calendar.MONTH),
                    run.get(Calendar.DAY_OF_MONTH), run.get(Calendar.HOUR_OF_DAY), run.get(Calendar.MINUTE), startDay);
        }
        return next;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow returns to the list without saving, the same as Back.
        if (item.getItemId() == android.R.id.home) {
            returnToList();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The list finished when this screen opened, so it is started again.
     */
    private void returnToList() {
        startActivity(new Intent(this, Activity_List.class));
        finish();
    }
}
