/*
 * Screen for editing one of four categories. It opens with the category's stored name and icon,
 * lets the user pick an icon from a grid and type a name, and on OK writes both back to the
 * default shared preferences. The category code arrives in the "bCATEGORY" extra; onCreate maps it
 * to preference keys and OnClick_OK repeats the same mapping when saving. selectedIndex is shared
 * between the grid's click listener and the save step.
 */
package preference;

import alarm.clock.calendar.reminder.R;

import app.util.ThemeHelper;
import app.util.ThemeResourceMap;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import java.util.HashMap;

public class Activity_Categories extends AppCompatActivity {

    private SharedPreferences prefs;
    private Context context;
    /**
     * Grid position of the chosen icon; it is 0 until a stored value or a tap replaces it, and its
     * value is what OK saves.
     */
    private Integer selectedIndex = 0;
    private EditText input;
    private String category;
    public ThemeResourceMap categoryLookup = new ThemeResourceMap();

    @Override
    public void onCreate(Bundle b) {
        // The theme is applied before super.onCreate so the views inflated afterward use it.
        ThemeHelper.applyTheme(this);
        super.onCreate(b);
        Window window = this.getWindow();
        context = this;

        setContentView(R.layout.activity_categoryicon);

        {/* enable translucent bars */
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        GridView grid = findViewById(R.id.categoryicongridview);
        input = window.findViewById(R.id.custom_category);
        Bundle extras = getIntent().getExtras();
        category = extras.getString("bCATEGORY");
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String nameKey = "";
        String iconKey = "";
        String defCategory = "";
        // Only C1 to C4 are known; any other code leaves the keys empty, which the block below
        // treats as a category with nothing stored.
        switch (category) {
            case "C1":
                nameKey = getString(R.string.pref_key_category_name1);
                defCategory = getString(R.string.category1_default);
                iconKey = getString(R.string.pref_key_category_icon1);
                break;
            case "C2":
                nameKey = getString(R.string.pref_key_category_name2);
                defCategory = getString(R.string.category2_default);
                iconKey = getString(R.string.pref_key_category_icon2);
                break;
            case "C3":
                nameKey = getString(R.string.pref_key_category_name3);
                defCategory = getString(R.string.category3_default);
                iconKey = getString(R.string.pref_key_category_icon3);
                break;
            case "C4":
                nameKey = getString(R.string.pref_key_category_name4);
                defCategory = getString(R.string.category4_default);
                iconKey = getString(R.string.pref_key_category_icon4);
                break;
        }
        {
            // With no keys, the name box is cleared and selectedIndex stays 0. Otherwise the
            // stored name falls back to the category's default text, and the icon index keeps its
            // current value when none is stored.
            if (!nameKey.equals("")) {
                input.setText(prefs.getString(nameKey, defCategory));
                selectedIndex = prefs.getInt(iconKey, selectedIndex);
            } else {
                input.setText("");
            }
        }
        HashMap<Integer, Integer> iconIds = categoryLookup.getIconIds();
        Integer theme = categoryLookup.getThemeId(category);
        // The adapter receives the selectedIndex read from preferences above, so it starts out
        // knowing the stored icon.
        grid.setAdapter(new CategoryIconAdapter(this, iconIds, theme, selectedIndex));

        View root = findViewById(R.id.content_main_settings_panel);
        // shrink the grid when the panel gets taller than most of the visible window
        root.addOnLayoutChangeListener(
                (v, left, top, right, bottom, oldLef, oldTop, oldRight, oldBottom) -> {
                    Rect r = new Rect();
                    grid.getWindowVisibleDisplayFrame(r);
                    // Worked case: a visible frame 1000 px tall gives a limit of 900, so a panel
                    // 950 px tall exceeds it and the grid is set to 630 px.
                    float softlistSize = r.height() * 0.9F;
                    if (v.getHeight() > softlistSize) {
                        ViewGroup.LayoutParams params = grid.getLayoutParams();
                        params.height = (int) (r.height() * 0.63F);
                        grid.requestLayout();
                    }
                });

        grid.setOnItemClickListener(
                (parent, view, position, id) -> {
                    try {
                        // Only the views currently attached to the grid are reset, which clears
                        // the highlight from an earlier tap before the tapped view is marked.
                        for (int i = 0; i < grid.getChildCount(); i++) {
                            grid.getChildAt(i).setBackgroundColor(getColor(android.R.color.transparent));
                        }
                        view.setBackgroundColor(getColor(R.color.categoryicon_selectedBOX));
                        // This position is what OnClick_OK stores as the icon index.
                        selectedIndex = position;
                    } catch (Exception e) {
                    }
                });
    }

    public void OnClick_Cancel(View v) {
        // Leaves without writing anything, so the preferences keep the values that were shown when
        // the screen opened.
        finish();
    }

    public void OnClick_OK(View v) {

        SharedPreferences.Editor edit = prefs.edit();
        // Leading and trailing spaces are dropped, so a box holding only spaces is saved as an
        // empty name.
        String input_value = input.getText().toString().trim();

        switch (category) {
            case "C1":
                edit.putString(getString(R.string.pref_key_category_name1), input_value);
                edit.putInt(getString(R.string.pref_key_category_icon1), selectedIndex);
                break;
            case "C2":
                edit.putString(getString(R.string.pref_key_category_name2), input_value);
                edit.putInt(getString(R.string.pref_key_category_icon2), selectedIndex);
                break;
            case "C3":
                edit.putString(getString(R.string.pref_key_category_name3), input_value);
                edit.putInt(getString(R.string.pref_key_category_icon3), selectedIndex);
                break;
            case "C4":
                edit.putString(getString(R.string.pref_key_category_name4), input_value);
                edit.putInt(getString(R.string.pref_key_category_icon4), selectedIndex);
                break;
            // An unknown category writes nothing, but the empty edit is still applied and the
            // screen still closes.
            default:
                break;
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // finish does not wait on storage.
        edit.apply();
        finish();
    }
}
