package summary;

import alarm.clock.calendar.reminder.R;

import app.util.ThemeHelper;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import data.SummaryReminderItem;

import common.ListChildActivity;

import reminder.ReminderManager;

/**
 * Daily summary screen: the week days and the time at which the reminders still due that day are
 * listed in one notification. Back, up and save all start the list screen and close this one.
 */
public class Activity_Create_Summary extends ListChildActivity {

    private ReminderManager manager;
    private TimePicker timePicker;
    /**
     * The boxes in Calendar.DAY_OF_WEEK order: index 0 is Sunday (1), index 6 is Saturday (7).
     */
    private final CheckBox[] dayBoxes = new CheckBox[7];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_summary);
        setUpToolbar(findViewById(R.id.summary_bottom_bar));

        dayBoxes[0] = findViewById(R.id.summary_sunday);
        dayBoxes[1] = findViewById(R.id.summary_monday);
        dayBoxes[2] = findViewById(R.id.summary_tuesday);
        dayBoxes[3] = findViewById(R.id.summary_wednesday);
        dayBoxes[4] = findViewById(R.id.summary_thursday);
        dayBoxes[5] = findViewById(R.id.summary_friday);
        dayBoxes[6] = findViewById(R.id.summary_saturday);

        timePicker = findViewById(R.id.summary_time);
        timePicker.setIs24HourView(DateFormat.is24HourFormat(this));

        manager = new ReminderManager(this);
        showSaved(manager.getSummaryReminders());
    }

    /**
     * Checks the stored week days and shows their time; every row holds the same time.
     */
    private void showSaved(ArrayList items) {
        for (Object obj : items) {
            SummaryReminderItem item = (SummaryReminderItem) obj;
            dayBoxes[item.getWeekDay() - Calendar.SUNDAY].setChecked(true);

            String[] parts = item.getTime().split(":");
            timePicker.setHour(Integer.parseInt(parts[0]));
            timePicker.setMinute(Integer.parseInt(parts[1]));
        }
    }

    /**
     * Stores one row per checked day at the picked time and schedules the next summary. With no
     * day checked the summary is turned off.
     */
    public void OnClick_SaveSummary(View v) {
        String time = String.format(Locale.US, "%02d:%02d", timePicker.getHour(), timePicker.getMinute());

        ArrayList<SummaryReminderItem> items = new ArrayList<>();
        for (int i = 0; i < dayBoxes.length; i++) {
            if (dayBoxes[i].isChecked()) {
                SummaryReminderItem item = new SummaryReminderItem();
                item.setWeekDay(Calendar.SUNDAY + i);
                item.setTime(time);
                items.add(item);
            }
        }

        manager.saveSummary(items);
        Toast.makeText(this, items.isEmpty() ? R.string.summary_turned_off : R.string.summary_saved, Toast.LENGTH_SHORT).show();
        openList();
    }
}
