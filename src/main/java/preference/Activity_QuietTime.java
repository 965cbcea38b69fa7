package preference;

import alarm.clock.calendar.reminder.R;

import app.util.DateTimeHelper;
import app.util.ThemeHelper;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import donation.QuietTimeDialogFragment;

import java.util.Locale;

/**
 * Edits one quiet-hours span. The preference key comes as the extra "bSCREEN" and the "nothing
 * set" value as "bDEFAULT_VAL". OK stores "HH:mm-HH:mm", Off stores the default value.
 */
public class Activity_QuietTime extends AppCompatActivity {

    /**
     * QuietTimeDialogFragment shows its TimePicker only in mode 2, the spinner picker of
     * dialog_quiettime.
     */
    public int timePickerMode = 2;
    /**
     * Built from the stored date and hour formats; it formats the two times and tells the dialog
     * whether to show a 24-hour picker.
     */
    public DateTimeHelper timeFormat;
    // Set by QuietTimeDialogFragment before it calls showStartTime or showEndTime.
    public int startHour, startMinute, endHour, endMinute;

    private SharedPreferences prefs;
    private String key;
    private String defaultValue;
    private TextView startText;
    private TextView endText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiettime);

        Bundle extras = getIntent().getExtras();
        key = extras.getString("bSCREEN");
        defaultValue = extras.getString("bDEFAULT_VAL");
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        timeFormat = new DateTimeHelper(this,
                prefs.getString(getString(R.string.bKEY_DATE_FORMAT), ""),
                prefs.getString(getString(R.string.bKEY_HOUR_FORMAT), ""));

        // A stored span such as "22:30-07:00" fills both times. With nothing set the editor
        // starts from 22:00 to 07:00.
        String quietTime = prefs.getString(key, defaultValue);
        if (quietTime.equals(defaultValue)) {
            startHour = 22;
            startMinute = 0;
            endHour = 7;
            endMinute = 0;
        } else {
            String fromTime = quietTime.split("-")[0];
            String toTime = quietTime.split("-")[1];
            startHour = Integer.parseInt(fromTime.split(":")[0]);
            startMinute = Integer.parseInt(fromTime.split(":")[1]);
            endHour = Integer.parseInt(toTime.split(":")[0]);
            endMinute = Integer.parseInt(toTime.split(":")[1]);
        }

        startText = findViewById(R.id.quiettime_start);
        endText = findViewById(R.id.quiettime_end);
        showStartTime();
        showEndTime();

        startText.setOnClickListener(v -> openTimePicker(1, startHour, startMinute));
        endText.setOnClickListener(v -> openTimePicker(2, endHour, endMinute));
        findViewById(R.id.quiettime_ok).setOnClickListener(v -> save(String.format(Locale.US,
                "%02d:%02d-%02d:%02d", startHour, startMinute, endHour, endMinute)));
        findViewById(R.id.quiettime_off).setOnClickListener(v -> save(defaultValue));
        findViewById(R.id.quiettime_cancel).setOnClickListener(v -> finish());
    }

    /**
     * button 1 edits the start and button 2 the end; the dialog starts at the given time.
     */
    private void openTimePicker(int button, int hour, int minute) {
        Bundle args = new Bundle();
        args.putInt("Button", button);
        args.putInt("Hour", hour);
        args.putInt("Minute", minute);
        QuietTimeDialogFragment dialog = new QuietTimeDialogFragment();
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "quiettime");
    }

    public void showStartTime() {
        startText.setText(timeFormat.formatHourMinute(startHour, startMinute));
    }

    public void showEndTime() {
        endText.setText(timeFormat.formatHourMinute(endHour, endMinute));
    }

    private void save(String value) {
        prefs.edit().putString(key, value).apply();
        finish();
    }
}
