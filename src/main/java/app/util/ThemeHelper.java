package app.util;

import android.app.Activity;

import androidx.preference.PreferenceManager;

public abstract class ThemeHelper {
	
	/**
	 * Call before the activity inflates its views, or the theme won't apply to them. The
	 * preference is stored as a string with default "1". A non-numeric value makes parseInt throw.
	 * Values outside 1–14 and 51–58 leave the current theme unchanged.
	 */
	public static void applyTheme(Activity activity) {
		int THEME = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext()).getString(activity.getString(2131886341), "1"));
			switch(THEME) {
				case 1:
					activity.setTheme(2131951930);
					break;
				case 2:
					activity.setTheme(2131951938);
					break;
				case 3:
					activity.setTheme(2131951924);
					break;
				case 4:
					activity.setTheme(2131951932);
					break;
				case 5:
					activity.setTheme(2131951934);
					break;
				case 6:
					activity.setTheme(2131951928);
					break;
				case 7:
					activity.setTheme(2131951931);
					break;
				case 8:
					activity.setTheme(2131951935);
					break;
				case 9:
					activity.setTheme(2131951937);
					break;
				case 10:
					activity.setTheme(2131951925);
					break;
				case 11:
					activity.setTheme(2131951933);
					break;
				case 12:
					activity.setTheme(2131951927);
					break;
				case 13:
					activity.setTheme(2131951926);
					break;
				case 14:
					activity.setTheme(2131951929);
					break;
				case 51:
					activity.setTheme(2131951920);
					break;
				case 52:
					activity.setTheme(2131951914);
					break;
				case 53:
					activity.setTheme(2131951915);
					break;
				case 54:
					activity.setTheme(2131951916);
					break;
				case 55:
					activity.setTheme(2131951918);
					break;
				case 56:
					activity.setTheme(2131951913);
					break;
				case 57:
					activity.setTheme(2131951912);
					break;
				case 58:
					activity.setTheme(2131951917);
					break;
		}
	}
}
