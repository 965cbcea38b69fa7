/*
 * Maps category codes to style resources and category numbers to icon drawables through two static
 * maps. The constructor fills the maps, so lookups return null until at least one instance has
 * been created; further instances put the same entries again.
 */
package app.util;

import alarm.clock.calendar.reminder.R;

import java.util.HashMap;

public class ThemeResourceMap {
    public static HashMap iconIds = new HashMap();
    public static HashMap themeIds = new HashMap();

    public ThemeResourceMap() {
        themeIds.put("NA", R.style.Category_NA);
        themeIds.put("C1", R.style.Category_C1);
        themeIds.put("C2", R.style.Category_C2);
        themeIds.put("C3", R.style.Category_C3);
        themeIds.put("C4", R.style.Category_C4);

        //Define all resource icon identifiers
        iconIds.put(0, R.drawable.ic_category_0);
        iconIds.put(1, R.drawable.ic_category_1);
        iconIds.put(2, R.drawable.ic_category_2);
        iconIds.put(3, R.drawable.ic_category_3);
        iconIds.put(4, R.drawable.ic_category_4);
        iconIds.put(5, R.drawable.ic_category_5);
        iconIds.put(6, R.drawable.ic_category_6);
        iconIds.put(7, R.drawable.ic_category_7);
        iconIds.put(8, R.drawable.ic_category_8);
        iconIds.put(9, R.drawable.ic_category_9);
        iconIds.put(10, R.drawable.ic_category_10);
        iconIds.put(11, R.drawable.ic_category_11);
        iconIds.put(12, R.drawable.ic_category_12);
    }

    public HashMap getIconIds() {
        return iconIds;
    }
    /**
     * Returns null for a number outside 0 to 12; the Integer key matches the boxed ints put by the
     * constructor.
     */
    public Integer getIconId(Integer code) {
        return (Integer) iconIds.get(code);
    }

    /**
     * Returns null for any code other than "NA" and "C1" to "C4".
     */
    public Integer getThemeId(String code) {
        return (Integer) themeIds.get(code);
    }
}
