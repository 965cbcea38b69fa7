package common;

import alarm.clock.calendar.reminder.R;

import app.util.WindowInsetsHelper;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import home.Activity_List;

/**
 * A screen the list opens and finishes behind (the FAQ, backup, daily summary and donation
 * screens): the toolbar gets the up arrow, and Back and up start the list again.
 */
public abstract class ListChildActivity extends AppCompatActivity {

    /**
     * Call after setContentView. The bottom bar may be null.
     */
    protected void setUpToolbar(View bottomBar) {
        Toolbar toolbar = findViewById(R.id.toolbar);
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
     * Starts the list explicitly and finishes, so this screen does not stay on the back stack.
     */
    protected void openList() {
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
