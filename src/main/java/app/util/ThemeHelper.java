/*
 * Applies the colour theme chosen in the default shared preferences to an activity. The preference
 * stores the theme number as a string with "1" as default; 1 to 14 pick light styles and 51 to 58
 * pick dark ones.
 */
package app.util;

import alarm.clock.calendar.reminder.R;

import android.app.Activity;

import androidx.preference.PreferenceManager;

public abstract class ThemeHelper {
	
	public static void applyTheme(Activity activity) {
		// A value that is not a number throws NumberFormatException; a number with no case leaves
		// the activity's theme unchanged. Call before the activity inflates its views, since
		// setTheme affects only views created afterwards.
		int theme = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext()).getString(activity.getString(R.string.pref_key_theme), "1"));
			switch(theme) {
				case 1:
					activity.setTheme(R.style.AppTheme_Indigo);
					break;
				case 2:
					activity.setTheme(R.style.AppTheme_Teal);
					break;
				case 3:
					activity.setTheme(R.style.AppTheme_Blue);
					break;
				case 4:
					activity.setTheme(R.style.AppTheme_Green);
					break;
				case 5:
					activity.setTheme(R.style.AppTheme_Orange);
					break;
				case 6:
					activity.setTheme(R.style.AppTheme_Red);
					break;
				case 7:
					activity.setTheme(R.style.AppTheme_Purple);
					break;
				case 8:
					activity.setTheme(R.style.AppTheme_Pink);
					break;
				case 9:
					activity.setTheme(R.style.AppTheme_Brown);
					break;
				case 10:
					activity.setTheme(R.style.AppTheme_Cyan);
					break;
				case 11:
					activity.setTheme(R.style.AppTheme_Lime);
					break;
				case 12:
					activity.setTheme(R.style.AppTheme_Amber);
					break;
				case 13:
					activity.setTheme(R.style.AppTheme_DeepOrange);
					break;
				case 14:
					activity.setTheme(R.style.AppTheme_BlueGrey);
					break;
				// The dark variants are numbered from 51 and cover eight colours, ending with a
				// grey style.
				case 51:
					activity.setTheme(R.style.AppTheme_Dark_Indigo);
					break;
				case 52:
					activity.setTheme(R.style.AppTheme_Dark_Teal);
					break;
				case 53:
					activity.setTheme(R.style.AppTheme_Dark_Blue);
					break;
				case 54:
					activity.setTheme(R.style.AppTheme_Dark_Green);
					break;
				case 55:
					activity.setTheme(R.style.AppTheme_Dark_Orange);
					break;
				case 56:
					activity.setTheme(R.style.AppTheme_Dark_Red);
					break;
				case 57:
					activity.setTheme(R.style.AppTheme_Dark_Purple);
					break;
				case 58:
					activity.setTheme(R.style.AppTheme_Dark_Grey);
					break;
		}
	}
}
