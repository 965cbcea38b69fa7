package preference;

import alarm.clock.calendar.reminder.R;

import app.util.ThemeHelper;
import app.util.WindowInsetsHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import home.Activity_List;

/**
 * FAQ screen. Back and up both start the list screen and close this one instead of returning to
 * the previous screen.
 */
public class Activity_Faq extends androidx.appcompat.app.AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);

        Toolbar toolbar = findViewById(R.id.toolbar);
        View bottomBar = findViewById(R.id.bottom_bar);

        // Toolbar and bottom bar are padded by the system bar insets at their edges.
        WindowInsetsHelper.applyTopInsets(toolbar);
        WindowInsetsHelper.applyBottomInsets(bottomBar);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                openList();
            }
        });
    }

    /**
     * Starts the list explicitly and finishes, so the FAQ does not stay on the back stack.
     */
    private void openList() {
        startActivity(new Intent(this, Activity_List.class));
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        openList();
        // true marks the up navigation as handled.
        return true;
    }
}
