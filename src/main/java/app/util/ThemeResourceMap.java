package app.util;

import java.util.HashMap;

/**
 * Both maps are static, so each constructor call re-puts the same entries into maps shared by all
 * instances, and lookups made before the first instance exists find nothing.
 */
public class ThemeResourceMap {
    public static HashMap iconIds = new HashMap();
    public static HashMap themeIds = new HashMap();

    public ThemeResourceMap() {
        themeIds.put("NA", 2131952827);
        themeIds.put("C1", 2131952829);
        themeIds.put("C2", 2131952825);
        themeIds.put("C3", 2131952826);
        themeIds.put("C4", 2131952830);

        //Define all resource icon identifiers
        iconIds.put(0, 2131230881);
        iconIds.put(1, 2131230882);
        iconIds.put(2, 2131230871);
        iconIds.put(3, 2131230876);
        iconIds.put(4, 2131230875);
        iconIds.put(5, 2131230868);
        iconIds.put(6, 2131230872);
        iconIds.put(7, 2131230879);
        iconIds.put(8, 2131230873);
        iconIds.put(9, 2131230869);
        iconIds.put(10, 2131230867);
        iconIds.put(11, 2131230870);
        iconIds.put(12, 2131230874);
    }

    public HashMap getIconIds() {
        return iconIds;
    }
    /**
     * Returns null for a code with no entry, such as 13 or any negative value.
     */
    public Integer getIconId(Integer code) {
        return (Integer) iconIds.get(code);
    }

    public Integer getThemeId(String code) {
        return (Integer) themeIds.get(code);
    }
}
