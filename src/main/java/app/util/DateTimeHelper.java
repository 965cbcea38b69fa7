/*
 * Holds one selected date and time as separate year, month, day, hour and minute fields, turns
 * them or any epoch millisecond value into locale-formatted text, and computes reminder repeat
 * dates. Callers fill the fields with setToNow or the setters, then call computeTimeMillis before
 * reading getTimeMillis or getWeekdayName, which use the stored millis rather than the fields.
 * Formatting with datePattern or timePattern needs the three-argument constructor; the
 * one-argument constructor sets only the three SimpleDateFormat fields. nextOccurrence and
 * formatRelativeDay work only from their arguments and the clock, not from the stored fields.
 */
package app.util;

import alarm.clock.calendar.reminder.R;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateTimeHelper {
	/**
	 * Shared calendar that setToNow, minutesFromNow, minutesFromNowMillis and getDayTimestamps
	 * replace with a fresh instance; the other methods build local calendars and leave this one
	 * alone.
	 */
	private Calendar calendar = Calendar.getInstance();
	private int year;
	/**
	 * Zero-based like Calendar.MONTH, so January is 0; the same holds for setMonth and getMonth.
	 */
	private int month;
	private int dayOfMonth;
	private int minute;
	private int hourOfDay;
	/**
	 * Set only by computeTimeMillis, setToNow and clearTimeMillis; later setter calls do not
	 * update it on their own.
	 */
	private long timeMillis;
	private boolean is24Hour;
	private Context context;
	private String datePattern;
	private String timePattern;
	private DateFormat monthYearFormat;
	private DateFormat dayFormat;
	private DateFormat weekdayFormat;

	/**
	 * Both patterns are skeletons: an empty date skeleton becomes "d MM yyyy" and an empty time
	 * skeleton follows the device 12/24-hour setting, then getBestDateTimePattern orders and
	 * punctuates each for the default locale, so "Hm" may become a pattern such as "HH:mm".
	 */
	public DateTimeHelper(Context context, String datePattern, String timePattern) {
		this.context = context;
		if (datePattern.isEmpty()) {
			datePattern = "d MM yyyy";
		}
		if (timePattern.isEmpty()) {
			if (android.text.format.DateFormat.is24HourFormat(context)) {
                timePattern = "Hm";
            } else {
                timePattern = "hm";
            }
		}

		this.datePattern = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), datePattern);
		this.timePattern = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), timePattern);
		// Reads the local skeleton, not the resolved field, so is24Hour is true only for an
		// explicit "Hm" argument or for an empty one on a 24-hour device; a skeleton such as
		// "HHmm" gives false.
		this.is24Hour = timePattern.equals("Hm") ? true : false;
		// These formats use fixed patterns and the default locale at construction time; they
		// ignore the skeletons above.
		this.monthYearFormat = new SimpleDateFormat("MMMM yyyy");
		this.dayFormat = new SimpleDateFormat("dd");
		this.weekdayFormat = new SimpleDateFormat("EEE");
	}

	/**
	 * Sets neither datePattern nor timePattern and leaves is24Hour false; methods that format with
	 * those patterns need the other constructor.
	 */
	public DateTimeHelper(Context context) {
		this.context = context;
		this.monthYearFormat = new SimpleDateFormat("MMMM yyyy");
		this.dayFormat = new SimpleDateFormat("dd");
		this.weekdayFormat = new SimpleDateFormat("EEE");
	}

	public void setHourOfDay(int hourOfDay) {
		this.hourOfDay = hourOfDay;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	/**
	 * Call after the setters or setToNow; fields never set stay 0, and a day of 0 rolls back to
	 * the last day of the previous month under Calendar's lenient handling.
	 */
	public void computeTimeMillis() {
		this.timeMillis = this.toMillis(year, month, dayOfMonth, hourOfDay, minute);
	}

	public void clearTimeMillis() {
		this.timeMillis = 0;
	}

	/**
	 * All five fields and timeMillis come from one Calendar snapshot, so they agree; timeMillis
	 * keeps the seconds and milliseconds that the fields drop.
	 */
	public void setToNow() {
		this.calendar = Calendar.getInstance();
		this.hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		this.minute = calendar.get(Calendar.MINUTE);
		this.month = calendar.get(Calendar.MONTH);
		this.dayOfMonth = calendar.get(Calendar.DATE);
		this.year = calendar.get(Calendar.YEAR);
		this.timeMillis = calendar.getTimeInMillis();
	}

	public void setYear(int year) {
		this.year = year;
	}

	/**
	 * Seconds and milliseconds are cleared so equal inputs give equal millis. Example: (2024, 0,
	 * 31, 9, 5) is 31 January 2024 09:05:00.000 in the default time zone. Out-of-range values roll
	 * over, so month 12 is January of the next year.
	 */
	public long toMillis(int selectedYear, int selectedMonth, int selectedDayOfMonth, int hour, int min) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(selectedYear, selectedMonth, selectedDayOfMonth, hour, min, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/**
	 * Unlike toMillis, the current hour, minute, second and millisecond are kept, so only the date
	 * part of the result is meaningful.
	 */
	public long dateToMillis(int selectedYear,int selectedMonth, int selectedDayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(selectedYear, selectedMonth, selectedDayOfMonth);
		return calendar.getTimeInMillis();
	}

	/**
	 * The date and time parts are joined with two spaces.
	 */
	public String formatDateTime(long millis) {
		return android.text.format.DateFormat.format(datePattern, millis) + "  " + android.text.format.DateFormat.format(timePattern, millis);
	}

	public String formatCurrentDate() {
		// Formats the stored year, month and day fields, not timeMillis, so it reflects setter
		// calls made since the last computeTimeMillis.
		long millis = dateToMillis(year, month, dayOfMonth);
		return android.text.format.DateFormat.format(datePattern, millis).toString();
	}

	public String formatDate(long millis) {
		return android.text.format.DateFormat.format(datePattern, millis).toString();
	}

	public String formatDay(long millis) {
		return dayFormat.format(millis);
	}
	
	public int getDayOfMonth() {
		return dayOfMonth;
	}

	public int getHourOfDay() {
		return hourOfDay;
	}

	public int getMinute() {
		return minute;
	}

	public String formatWeekday(long millis) {
		return weekdayFormat.format(millis);
	}

	public int getMonth() {
		return month;
	}

	public String formatMonthYear(long millis) {
		return monthYearFormat.format(millis);
	}

	/**
	 * Returns now plus the given minutes, a negative count giving a past time, and leaves that
	 * moment in the shared calendar.
	 */
	public long minutesFromNow(int minutes) {
		this.calendar = Calendar.getInstance();
    	calendar.add(Calendar.MINUTE, minutes);
		return calendar.getTimeInMillis();
	}

	/**
	 * Describes in words how far the day of selectedTimeMillis is from today: for today and
	 * tomorrow the platform's relative span at minute resolution, for 2 to 99 days a day count,
	 * beyond 99 days years and months, and for past days a days-ago count.
	 */
	public String formatRelativeDay(long selectedTimeMillis) {
		//Check for today 00:00 in milliseconds
		Calendar calendar = Calendar.getInstance();
    	calendar.set(Calendar.MILLISECOND, 0);
    	calendar.set(Calendar.SECOND, 0);
    	calendar.set(Calendar.MINUTE, 0);
    	// HOUR is the 12-hour field, so HOUR 0 together with AM is 00:00 of the same day.
    	calendar.set(Calendar.HOUR, 0);
    	calendar.set(Calendar.AM_PM, Calendar.AM);
    	long todayMillis = calendar.getTimeInMillis();
    	int thismonth = calendar.get(Calendar.MONTH);
    	int thisyear = calendar.get(Calendar.YEAR);
    	//Check for the selected day in milliseconds
		calendar.setTimeInMillis(selectedTimeMillis);
		calendar.set(Calendar.MILLISECOND, 0);
    	calendar.set(Calendar.SECOND, 0);
    	calendar.set(Calendar.MINUTE, 0);
    	calendar.set(Calendar.HOUR, 0);
    	calendar.set(Calendar.AM_PM, Calendar.AM);
    	long selectedDaymillis = calendar.getTimeInMillis();
    	int selectedMonth = calendar.get(Calendar.MONTH);
    	int selectedYear = calendar.get(Calendar.YEAR);

    	long milliseconddiff = selectedDaymillis - todayMillis;
    	// 86,400,000 ms per day. For example, today 23:50 and tomorrow 00:10 both truncate to
    	// midnight, which gives 1. Rounding keeps a day of 23 or 25 hours (summer time) whole.
    	long daydiff = Math.round(milliseconddiff / 86400000d);
    	// The branches cover 0 and 1, above 99, 2 to 99 and below 0, so every daydiff sets the
    	// text; the above-99 test has to come before the above-1 test.
    	String reminderText = "";
		if (daydiff == 0 || daydiff == 1) {
			//Relative day
			CharSequence relative = DateUtils.getRelativeTimeSpanString(selectedTimeMillis, Calendar.getInstance().getTimeInMillis(), DateUtils.MINUTE_IN_MILLIS);
			//Correct text according to locale and language (english and spanish only)
			if (Locale.getDefault().getLanguage().toLowerCase().contains("en") && !relative.toString().contains("ago")){
				if (relative.equals("Tomorrow")) {
					reminderText = "in 1 day";
				} else {
					reminderText = ((String) relative).toLowerCase();
				}
			}
			else if (Locale.getDefault().getLanguage().toLowerCase().contains("es") && relative.toString().contains("Dentro de")) {
				reminderText = ((String) relative).replace("Dentro de", "En");
			} else {
				reminderText = (String) relative;
			}
		} else if (daydiff > 99) {
			//Relative Year + month
			int monthdiff = selectedMonth - thismonth;
			int yeardiff = selectedYear - thisyear;
			int monthtodiff = 12 * yeardiff + monthdiff;
			if (monthtodiff > 12) {
				//Borrow a year when the month difference is negative
				if (monthdiff < 0) {
					monthdiff = monthdiff + 12;
					yeardiff = yeardiff - 1;
				}
				// Whole years, for example March 2024 to March 2026 gives yeardiff 2.
				if (monthdiff == 0) {
					reminderText = context.getResources().getQuantityString(R.plurals.relative_in_years, yeardiff,  yeardiff);
				} else {
					// monthdiff picks the plural form, while yeardiff and monthdiff fill the two
					// placeholders.
					reminderText = context.getResources().getQuantityString(R.plurals.relative_in_years_months, monthdiff, yeardiff, monthdiff);
				}
			} else if (monthtodiff == 12) {
				reminderText = context.getResources().getQuantityString(R.plurals.relative_in_years, 1, 1);
			} else {
				// More than 99 days can still be under a year, for example about 3 or 4 months, so
				// a month count is shown here.
				reminderText = context.getString(R.string.relative_in_months, monthtodiff);
			}
		} else if (daydiff > 1) {
			//Relative day
			reminderText = context.getString(R.string.relative_in_days, daydiff);
		} else if (daydiff < 0) {
			//Past day
			int days = (int) Math.abs(daydiff);
			// A daydiff of -3 gives the plural text with quantity and value 3.
			reminderText = context.getResources().getQuantityString(R.plurals.relative_days_ago, days, days);
		}
    	return reminderText;
	}

	/**
	 * Same computation as minutesFromNow, also replacing the shared calendar.
	 */
	public long minutesFromNowMillis(int minutes) {
		this.calendar = Calendar.getInstance();
    	calendar.add(Calendar.MINUTE, minutes);
		return calendar.getTimeInMillis();
	}
	
	public String formatSelectedTime() {
		// Uses the stored fields through toMillis, so seconds are zero; needs timePattern from the
		// three-argument constructor.
		return android.text.format.DateFormat.format(timePattern, toMillis(year, month, dayOfMonth, getHourOfDay(), getMinute())).toString();
	}

	public String formatHourMinute(int hour, int minute) {
		// Only hour and minute change on today's date; the result is just the time text.
		Calendar calendar = Calendar.getInstance();
    	calendar.set(Calendar.HOUR_OF_DAY, hour);
    	calendar.set(Calendar.MINUTE, minute);
    	calendar.set(Calendar.SECOND, 0);
    	calendar.set(Calendar.MILLISECOND, 0);
		return android.text.format.DateFormat.format(timePattern, calendar.getTimeInMillis()).toString();
	}
	
	public String formatTimeMillis(long millis) {
		return android.text.format.DateFormat.format(timePattern, millis).toString();
	}

	public long getTimeMillis() {
		return this.timeMillis;
	}

	/**
	 * Spells out the weekday of timeMillis, not of the date fields, so computeTimeMillis or
	 * setToNow must run first; after clearTimeMillis it gives the weekday of the epoch in the
	 * default time zone.
	 */
	public String getWeekdayName() {
		SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE", Locale.getDefault()); // the day of the week spelled out completely
		Date date = new Date();
		date.setTime(timeMillis);
		return simpleDateformat.format(date);
	}

	public String formatShortDate(long millis) {
		return (String) android.text.format.DateFormat.format("EEE, dd MMM", millis);
	}

	public int getYear() {
		return year;
	}

	/**
	 * Returns the next repeat after the given start according to pattern; month is zero-based,
	 * count is the step size or, for "Nth", the week index, and option is the first chosen day of
	 * month, used to restore month-end days. A pattern matching no branch returns the start with
	 * seconds and milliseconds cleared.
	 */
	public long nextOccurrence(String pattern, int count, int year, int month, int day, int hourOfDay, int minute, int option) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, day, hourOfDay, minute, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// This test stands apart from the chain below, and "H" matches none of the chain's tests,
		// so only the hour step applies.
		if (pattern.equals("H")) {
			//Every x hours
			calendar.add(Calendar.HOUR_OF_DAY, count);
		}
		if (pattern.contains("H-")) {   //===================== MONDAY OF WEEKDAYS == 2, TUESDAY == 3, ..., SUNDAY == 1
			//specific days
			calendar.add(Calendar.HOUR_OF_DAY, count);
			// Steps count hours at a time until the weekday number appears in the pattern, so
			// count must be above zero and the pattern must hold a digit from 1 to 7 for the loop
			// to end.
			while (!pattern.contains(String.valueOf(calendar.get(Calendar.DAY_OF_WEEK)))) {
				calendar.add(Calendar.HOUR_OF_DAY, count);
			}
		} else if (pattern.equals("D")) {
			calendar.add(Calendar.DATE, count);
		} else if (pattern.equals("W")) {
			calendar.add(Calendar.DATE, count * 7);
		} else if (pattern.equals("M")) {
			// Calendar.add clamps to the shorter month's last day, and option walks it back up.
			// Example: 31 January 2024 with option 31 gives 29 February; from there, adding a
			// month gives 29 March and the loop moves on to 31 March.
			calendar.add(Calendar.MONTH, count);
			int newday = calendar.get(Calendar.DAY_OF_MONTH);
			//Correct day offset if last day of month was selected
			if (option > 28) {
				while (newday < option && newday < calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
					calendar.add(Calendar.DATE, 1);
					newday++;
				}
			}
		} else if (pattern.equals("Y")) {
			calendar.add(Calendar.YEAR, count);
			int newday = calendar.get(Calendar.DAY_OF_MONTH);
			//Correct day offset if last day of month was selected in February
			if (month == Calendar.FEBRUARY && option == 29) {
				while (newday < option && newday < calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
					calendar.add(Calendar.DATE, 1);
					newday++;
				}
			}
		} else if (pattern.contains("WD")) {     //================= MONDAY OF WEEKDAYS == 2, TUESDAY == 3, ..., SUNDAY == 1
			//specific days of the week
			calendar.add(Calendar.DATE, 1);
			// Always moves at least one day, so a start on a listed weekday is not returned; the
			// pattern must list a weekday digit for the loop to end.
			while (!pattern.contains(String.valueOf(calendar.get(Calendar.DAY_OF_WEEK)))) {
				calendar.add(Calendar.DATE, 1);
			}
		} else if (pattern.contains("Nth")) {
			//Monthly on nth day of the week. Counts below 5 select the nth occurrence, 5 and above the last one
			calendar.set(Calendar.DAY_OF_MONTH, 1);     //Start from the first day of the month
			// Moving to day 1 before the month step keeps a start such as 31 January from being
			// clamped to February's end.
			calendar.add(Calendar.MONTH, 1);
			if (count < 5) {
				//The day of the week follows the dash in the pattern
				int weekday = Integer.parseInt(pattern.split("-")[1]);
				calendar.set(Calendar.DAY_OF_WEEK, weekday);
				// Example: pattern "Nth-2" with count 3 gives the third Monday of the following
				// month at the start hour and minute.
				calendar.set(Calendar.DAY_OF_WEEK_IN_MONTH, count);
			} else {
				//Last occurrence of the day of the week in the month
				int weekday = Integer.parseInt(pattern.split("-")[1]);
				// Example: "Nth-2" with count 5 from January 2024 goes to 29 February 2024, a
				// Thursday, and steps back to Monday 26 February.
				calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
				while (calendar.get(Calendar.DAY_OF_WEEK)!= weekday) {
					calendar.add(Calendar.DATE, -1);
				}
			}
		} else if (pattern.contains("Mdt")) {
			//Monthly on selected dates
			calendar.add(Calendar.DATE, 1);
			// Splitting "Mdt-1-15" gives "Mdt", "1" and "15"; the label never equals a date, so
			// the loop stops on the next 1st or 15th after the start.
			String[] options = pattern.split("-");
			List<String> dates = Arrays.asList(options);
			while (!dates.contains(String.valueOf(calendar.get(Calendar.DATE)))) {
				calendar.add(Calendar.DATE, 1);
			}
		}
		return calendar.getTimeInMillis();
	}
	
	/**
	 * Returns 16 timestamps one day apart starting today with milliseconds cleared, and keeps the
	 * last step in the shared calendar.
	 */
	public long[] getDayTimestamps() {
		int rowCount = 16;
		long[] timestamps = new long[rowCount];
		calendar =  Calendar.getInstance();
		calendar.set(Calendar.MILLISECOND, 0);
    	int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
    	// AM_PM is set after the fields were computed, so the 12-hour HOUR wins: at 15:40 every
    	// entry falls at 03:40, while a morning time stays as it is.
    	calendar.set(Calendar.AM_PM, Calendar.AM);
    	for (int i = 0; i < rowCount ; i++) {
		   timestamps[i] = calendar.getTimeInMillis();
		   calendar.add(Calendar.DATE, 1);
		}
		return timestamps;
	}

	public boolean is24Hour() {
		return this.is24Hour;
	}

	public void setDayOfMonth(int dayOfMonth) {
		this.dayOfMonth = dayOfMonth;
	}
	
	
}
