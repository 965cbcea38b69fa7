/*
 * Turns a stored repeat rule, made of an interval and a period code, into a localized description.
 * init must run first: it stores the context, sets the shared static locale used for day names,
 * and fills unit labels keyed by the letters H, D, W, M and Y. describe then picks a format from
 * the shape of the period code: "NA", hourly on chosen days ("H-" plus day digits), weekdays
 * ("WD"), nth weekday of the month ("Nth"), or days of the month ("Mdt"). Any other code is
 * treated as a bare unit letter.
 */
package app.util;

import android.content.Context;
import android.icu.text.MessageFormat;

import alarm.clock.calendar.reminder.R;

import java.time.format.TextStyle;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RecurrenceFormatter {
    Map singularLabels = new HashMap();
    /**
     * Plural unit labels, looked up by unit letter when the interval is above one.
     */
    Map pluralLabels = new HashMap();
    private Context context;
    /**
     * Static, so every instance shares the locale set by the most recent init call, and all day
     * names use it.
     */
    public static Locale locale;

    public void init(Context context){
        this.context = context;
        locale = Locale.forLanguageTag(context.getString(R.string.lang_code));

        singularLabels.put("H", this.context.getString(R.string.hour));
        singularLabels.put("D", this.context.getString(R.string.day));
        singularLabels.put("W", this.context.getString(R.string.week));
        singularLabels.put("M", this.context.getString(R.string.month));
        singularLabels.put("Y", this.context.getString(R.string.year));

        pluralLabels.put("H", this.context.getString(R.string.hours));
        pluralLabels.put("D", this.context.getString(R.string.days));
        pluralLabels.put("W", this.context.getString(R.string.weeks));
        pluralLabels.put("M", this.context.getString(R.string.months));
        pluralLabels.put("Y", this.context.getString(R.string.years));
    }

    /**
     * The order of the checks matters: "H-" is tested before "WD", "Nth" and "Mdt", and a code
     * that matches none of them falls through to the bare-unit lookup. A null repeatPeriod throws
     * at the first equals.
     */
    public String describe(int repeatInterval, String repeatPeriod) {
        if (repeatPeriod.equals("NA")) {
            return context.getString(R.string.time_str);
        }
        else if(repeatPeriod.contains("H-")) {
            // The digits after the dash are the selected days, 1 (Sunday) through 7 (Saturday),
            // and their count picks the format. A code of just "H-" splits into one element, so
            // index 1 throws.
            String loopDays = repeatPeriod.split("-")[1];
            StringBuffer daysString = new StringBuffer();
            String separator = "";

            String periodStr;

            StringBuilder formattedDaysStr;
            if (repeatInterval > 1)
                periodStr = context.getString(R.string.every, repeatInterval, pluralLabels.get("H").toString());
            else
                periodStr = context.getString(R.string.hourly);

            // A single day gets its full name; for example "2" gives " (Monday)" in an English
            // locale.
            if (loopDays.length() == 1) {
                formattedDaysStr = new StringBuilder();
                formattedDaysStr.append(" (").append(getFullDayName(Integer.parseInt(loopDays))).append(")");
                return periodStr + formattedDaysStr.toString();
            } else if (loopDays.length() == 6) {
                // Six days: show the range that skips the one missing day
                for (int i = 1; i < 8; i++) {
                    // Finds the one absent digit and prints the wrap-around range from the day
                    // after it to the day before it. For example "123457" is missing 6, which
                    // gives a range from 7 (Sat) to 5 (Thu).
                    if (!repeatPeriod.contains(String.valueOf(i))) {
                        int j = (i == 1) ? 7 : i - 1;
                        formattedDaysStr = new StringBuilder();
                        formattedDaysStr.append(" (").append(getShortDayName(i==7? 1: i+1)).append("-").append(getShortDayName(j)).append(")");
                        return periodStr + formattedDaysStr.toString();
                    }
                }
                return periodStr;
            } else {
                // Five- and four-day sets that form a consecutive run, including runs that wrap
                // past Saturday, are shown as a short-name range; for example "14567" runs from
                // Wed to Sun.
                if (loopDays.equals("23456")) {
                    return periodStr + " (" + getShortDayName(2) + "-" + getShortDayName(6) + ")";
                }
                else if (loopDays.equals("34567")) {
                    return periodStr + " (" + getShortDayName(3) + "-" + getShortDayName(7) + ")";
                }
                else if (loopDays.equals("14567")) {
                    return periodStr + " (" + getShortDayName(4) + "-" + getShortDayName(1) + ")";
                }
                else if (loopDays.equals("12567")) {
                    return periodStr + " (" + getShortDayName(5) + "-" + getShortDayName(2) + ")";
                }
                else if (loopDays.equals("12367")) {
                    return periodStr + " (" + getShortDayName(6) + "-" + getShortDayName(3) + ")";
                }
                else if (loopDays.equals("12347")) {
                    return periodStr + " (" + getShortDayName(7) + "-" + getShortDayName(4) + ")";
                }
                else if (loopDays.equals("12345")) {
                    return periodStr + " (" + getShortDayName(1) + "-" + getShortDayName(5) + ")";
                }
                else if (loopDays.equals("2345")) {
                    return periodStr + " (" + getShortDayName(2) + "-" + getShortDayName(5) + ")";
                }
                else if (loopDays.equals("3456")) {
                    return periodStr + " (" + getShortDayName(3) + "-" + getShortDayName(6) + ")";
                }
                else if (loopDays.equals("4567")) {
                    return periodStr + " (" + getShortDayName(4) + "-" + getShortDayName(7) + ")";
                }
                else if (loopDays.equals("1567")) {
                    return periodStr + " (" + getShortDayName(5) + "-" + getShortDayName(1) + ")";
                }
                else if (loopDays.equals("1267")) {
                    return periodStr + " (" + getShortDayName(6) + "-" + getShortDayName(2) + ")";
                }
                else if (loopDays.equals("1237")) {
                    return periodStr + " (" + getShortDayName(7) + "-" + getShortDayName(3) + ")";
                }
                else if (loopDays.equals("1234")) {
                    return periodStr + " (" + getShortDayName(1) + "-" + getShortDayName(4) + ")";
                }
            }

            // Any other set is listed day by day, joined by the localized comma. Fewer than four
            // days use the locale's short names, and four or more, including all seven, use the
            // shorter getDayAbbreviation form.
            if(loopDays.length() < 4){
                for (int Day = 1; Day < 8; Day++) {
                    if (repeatPeriod.contains(String.valueOf(Day))) {
                        daysString.append(separator + getShortDayName(Day));
                        separator = context.getString(R.string.comma) + " ";
                    }
                }
            }else {
                for (int Day = 1; Day < 8; Day++) {
                    if (repeatPeriod.contains(String.valueOf(Day))) {
                        daysString.append(separator + getDayAbbreviation(Day));
                        separator = context.getString(R.string.comma) + " ";
                    }
                }
            }

            formattedDaysStr = new StringBuilder();
            formattedDaysStr.append(" (").append(daysString).append(")");
            return periodStr + formattedDaysStr.toString();
        }else if (repeatPeriod.contains("WD")) {
            // Weekday rules: one day gives a single-weekday sentence, six days give "except" plus
            // the missing day, and any other count gives the weekdays label followed by short
            // names, with no ranges.
            String loopDays = repeatPeriod.split("-")[1];
            StringBuffer daysString = new StringBuffer();
            String separator = "";

            if (loopDays.length() == 1) {
                daysString.append(context.getString(R.string.weekday, getFullDayName(Integer.parseInt(loopDays))));
            } else if (loopDays.length() == 6) {
                for (int i = 1; i < 8; i++) {
                    if (!repeatPeriod.contains(String.valueOf(i))) {
                        daysString.append(context.getString(R.string.except, getFullDayName(i)));
                        break;
                    }
                }
            } else {
                // The separator starts as a plain space, so the first name follows the label with
                // a space and each later name follows the localized comma.
                daysString.append(context.getString(R.string.weekdays));
                separator = " ";
                for (int Day = 1; Day < 8; Day++) {
                    if (repeatPeriod.contains(String.valueOf(Day))) {
                        daysString.append(separator + getShortDayName(Day));
                        separator = context.getString(R.string.comma) + " ";
                    }
                }
            }
            return daysString.toString();
        } else if (repeatPeriod.contains("Nth")) {

            // The number after the dash is the weekday (1 is Sunday), and repeatInterval picks
            // which occurrence it is. A value of 5 selects the last-occurrence wording, and
            // anything outside 1 to 5 returns an empty string.
            int i = Integer.parseInt(repeatPeriod.split("-")[1]);
            switch (repeatInterval) {
                case 1:
                    return context.getString(R.string.first_str, getFullDayName(i));
                case 2:
                    return context.getString(R.string.second, getFullDayName(i));
                case 3:
                    return context.getString(R.string.third, getFullDayName(i));
                case 4:
                    return context.getString(R.string.fourth, getFullDayName(i));
                case 5:
                    return context.getString(R.string.last, getFullDayName(i));
            }
            return "";
        } else if (repeatPeriod.contains("Mdt")) {
            StringBuffer daysString = new StringBuffer();
            String separator = "";

            // Each dash-separated part after the code is a day of the month; for example
            // "Mdt-1-15" gives the day-of-month label followed by the ordinal forms of 1 and 15.
            String[] loopDays = repeatPeriod.split("-");

            for (int j = 1; j < loopDays.length; j++) {
                daysString.append(separator + formatOrdinal(Integer.parseInt(loopDays[j])));
                separator = context.getString(R.string.comma) + " ";
            }
            return context.getString(R.string.day_of_month) + " (" + daysString + ")";
        }
            // For a bare unit letter, an interval above one reads as "every N units" with the
            // plural label. A code that is not one of the five map keys makes get return null, and
            // toString then throws.
            if(repeatInterval > 1){
                return context.getString(R.string.every, repeatInterval, pluralLabels.get(repeatPeriod).toString());
            }

            switch (repeatPeriod) {
                case "H":
                    return context.getString(R.string.hourly);
                case "D":
                    return context.getString(R.string.daily);
                case "W":
                    return context.getString(R.string.day_of_week);
                case "M":
                    return context.getString(R.string.day_of_month);
                case "Y":
                    return context.getString(R.string.yearly);
                default:
                    return "";
            }
    }

    /**
     * Maps 1 through 7 to Sunday through Saturday in full display form, and any other number to an
     * empty string. The short-name method below uses the same numbering.
     */
    private String getFullDayName(int Day){
        switch (Day){
            case 1: return java.time.DayOfWeek.SUNDAY.getDisplayName(TextStyle.FULL, locale);
            case 2: return java.time.DayOfWeek.MONDAY.getDisplayName(TextStyle.FULL, locale);
            case 3: return java.time.DayOfWeek.TUESDAY.getDisplayName(TextStyle.FULL, locale);
            case 4: return java.time.DayOfWeek.WEDNESDAY.getDisplayName(TextStyle.FULL, locale);
            case 5: return java.time.DayOfWeek.THURSDAY.getDisplayName(TextStyle.FULL, locale);
            case 6: return java.time.DayOfWeek.FRIDAY.getDisplayName(TextStyle.FULL, locale);
            case 7: return java.time.DayOfWeek.SATURDAY.getDisplayName(TextStyle.FULL, locale);
        }
        return "";
    }

    private String getShortDayName(int Day){
        switch (Day){
            case 1: return java.time.DayOfWeek.SUNDAY.getDisplayName(TextStyle.SHORT, locale);
            case 2: return java.time.DayOfWeek.MONDAY.getDisplayName(TextStyle.SHORT, locale);
            case 3: return java.time.DayOfWeek.TUESDAY.getDisplayName(TextStyle.SHORT, locale);
            case 4: return java.time.DayOfWeek.WEDNESDAY.getDisplayName(TextStyle.SHORT, locale);
            case 5: return java.time.DayOfWeek.THURSDAY.getDisplayName(TextStyle.SHORT, locale);
            case 6: return java.time.DayOfWeek.FRIDAY.getDisplayName(TextStyle.SHORT, locale);
            case 7: return java.time.DayOfWeek.SATURDAY.getDisplayName(TextStyle.SHORT, locale);
        }
        return "";
    }

    /**
     * Picks a compact day label by language code. German, Spanish and French take the first two
     * letters of the full name plus a period, Korean and Japanese keep the locale's short name,
     * and all others take the first two letters.
     */
    private String getDayAbbreviation(int Day) {
        if(context.getString(R.string.lang_code).equals("de") ||
                context.getString(R.string.lang_code).equals("es") ||
                context.getString(R.string.lang_code).equals("fr"))
            return getFullDayName(Day).substring(0, 2)+".";
        else if(context.getString(R.string.lang_code).equals("ko") ||
                context.getString(R.string.lang_code).equals("ja"))
            return getShortDayName(Day);
        else
            return getFullDayName(Day).substring(0, 2);
    }

    /**
     * ICU's ordinal rule turns, for example, 2 into "2nd" in English. The static format call uses
     * the default locale, not the locale field.
     */
    private String formatOrdinal(Integer num) {
        return MessageFormat.format("{0,ordinal}", num);
    }
}
