package preference;

import alarm.clock.calendar.reminder.R;

import android.content.Context;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.HashMap;

/**
 * Grid of the category icons. The position in the grid is the icon index that Activity_Categories
 * stores, and the map's keys are those indices (0..12), each pointing to a drawable.
 */
public class CategoryIconAdapter extends BaseAdapter {

    private final Context context;
    private final HashMap<?, Integer> icons;
    private final int selectedIndex;

    public CategoryIconAdapter(Context context, HashMap<?, Integer> icons, Integer theme, Integer selectedIndex) {
        // The icons are drawn under the category's style; an unknown category keeps the screen's.
        this.context = (theme != null) ? new ContextThemeWrapper(context, theme) : context;
        this.icons = icons;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return icons.size();
    }

    @Override
    public Object getItem(int position) {
        return icons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView icon;
        if (convertView == null) {
            int size = context.getResources().getDimensionPixelSize(R.dimen.categoryicon_cell);
            int padding = context.getResources().getDimensionPixelSize(R.dimen.categoryicon_padding);
            icon = new ImageView(context);
            icon.setLayoutParams(new GridView.LayoutParams(size, size));
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            icon.setPadding(padding, padding, padding, padding);
        } else {
            icon = (ImageView) convertView;
        }
        icon.setImageResource(icons.get(position));
        // The stored icon starts out marked; a tap moves the mark in Activity_Categories.
        if (position == selectedIndex) {
            icon.setBackgroundColor(context.getColor(R.color.categoryicon_selectedBOX));
        } else {
            icon.setBackgroundColor(Color.TRANSPARENT);
        }
        return icon;
    }
}
