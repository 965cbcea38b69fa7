/*
 * Keeps reminder rows in ReminderDatabase in step with the alarms set through Alarm_Receiver and
 * with the light and dark home-screen widgets. Most changing methods update the database first,
 * then set or cancel alarms, and finish with refreshWidgets. rescheduleReminder is the shared
 * roll-forward step used by getStatus, reactivate and skipNextRun; it asks
 * DateTimeHelper.nextOccurrence for the next run and either stores it and re-arms the alarm or
 * completes the reminder. duplicateReminder and snoozeReminder both build one-off copies through
 * addReminder. The list methods read rows by category and add day labels or interleave section
 * headers computed against the current date.
 */
package reminder;

import alarm.clock.calendar.reminder.R;

import app.util.DateTimeHelper;
import app.util.RecurrenceFormatter;

import data.ReminderDatabase;
import data.ReportDetails;
import data.ReportEntry;
import data.SectionEntry;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import notify.Alarm_Receiver;

import summary.Alarm_Receiver_Summary;

import widget.dark.Dark_Wdg_Provider;
import widget.light.Light_Wdg_Provider;

public class ReminderManager {
	/**
	 * Shared helper that computes next occurrences and formats month-year section names.
	 */
	private DateTimeHelper timer;
	private ReminderDatabase database;
	private RecurrenceFormatter throttle = new RecurrenceFormatter();
	private Context context;

	/**
	 * The database handle and date helper are built once here and reused by every method, so the
	 * context must stay valid for the manager's lifetime.
	 */
	public ReminderManager(Context context) {
		this.context = context;
		database = ReminderDatabase.getInstance(context);
		timer = new DateTimeHelper(context);
	}

	/**
	 * Returns true only when the first computed next run was already behind the current time and
	 * had to be rolled forward in the loop. mode picks the completion kind when the end time is
	 * passed: "oSKIP_NEXT_RUN" marks the reminder manually completed, and any other value marks it
	 * auto-completed. Widgets are refreshed on every path, so callers do not refresh again.
	 */
	private boolean rescheduleReminder(ReportDetails report, String mode) {
		boolean repeating = false;
		int id = report.getId();

		// A repeat type of "NA" means there is nothing to repeat, so the reminder is marked
		// auto-completed instead of rescheduled.
		if (report.getRepeatType().equals("NA")) {
			database.markAutoCompleted(id);
		} else {

			// Minute and day-of-month come from the start time, while hour, year, month and day
			// come from the next run. Both feed nextOccurrence.
			Calendar timeStartCalendar = Calendar.getInstance();
			timeStartCalendar.setTimeInMillis(report.getStartTime());
			int minute = timeStartCalendar.get(Calendar.MINUTE);
			int day = timeStartCalendar.get(Calendar.DAY_OF_MONTH);

			Calendar timeEndCalendar = Calendar.getInstance();
			timeEndCalendar.setTimeInMillis(report.getNextRunTime());
			int hour = timeEndCalendar.get(Calendar.HOUR_OF_DAY);
			int year = timeEndCalendar.get(Calendar.YEAR);
			int month = timeEndCalendar.get(Calendar.MONTH);
			int mDay = timeEndCalendar.get(Calendar.DAY_OF_MONTH);

			// The first candidate is computed from the stored next run, not from the current time,
			// so a reminder that was missed keeps its original rhythm.
			long timeInMillis2 = timer.nextOccurrence(report.getRepeatType(), report.getRepeatFreq(), year, month, mDay, hour, minute, day);

			Calendar rightNow = Calendar.getInstance();
			// While the candidate is still behind now, each result is fed back in as the new base,
			// with the original minute and day-of-month, until a time that is not in the past is
			// reached. The current time is re-read on every pass, so a slow loop still compares
			// against the real clock.
			if (timeInMillis2 < rightNow.getTimeInMillis()) {
				repeating = true;
				do {
					Calendar timeEndCalendar2 = Calendar.getInstance();
					timeEndCalendar2.setTimeInMillis(timeInMillis2);
					timeInMillis2 = timer.nextOccurrence(report.getRepeatType(), report.getRepeatFreq(), timeEndCalendar2.get(Calendar.YEAR), timeEndCalendar2.get(Calendar.MONTH), timeEndCalendar2.get(Calendar.DAY_OF_MONTH), timeEndCalendar2.get(Calendar.HOUR_OF_DAY), minute, day);
					rightNow = Calendar.getInstance();
				}
				while (timeInMillis2 < rightNow.getTimeInMillis());
			}


			// An end time of 0 means the reminder never ends. Otherwise a rolled-forward run
			// beyond the end time completes the reminder and schedules no alarm.
			if (report.getEndTime() != 0 && report.getEndTime() < timeInMillis2) {
				if (mode.equals("oSKIP_NEXT_RUN")) {
					database.markManuallyCompleted(id);
				} else {
					database.markAutoCompleted(id);
				}
			} else {
				database.updateNextRun(id, timeInMillis2);
				// The new next run is set on the report before scheduling, so the alarm uses the
				// rolled-forward time.
				report.setNextRunTime(timeInMillis2);

				// Scheduling uses the same id as the stored row, so the new alarm lines up with
				// the row that was just updated.
				new Alarm_Receiver().scheduleAlarm(context, report, id);
			}
		}

		refreshWidgets();
		return repeating;
	}

	/**
	 * Sends an explicit "_REFRESH" broadcast to each widget provider class, so both themes redraw.
	 * Each intent carries a newly drawn "Random" extra. Any exception is swallowed, so a failed
	 * refresh never breaks the caller's database or alarm work.
	 */
	private void refreshWidgets() {
		try {
			Intent i = new Intent();
			i.setAction("_REFRESH");
			i.putExtra("Random", Math.random() * 1000);
			i.setClass(context, Light_Wdg_Provider.class);
			context.sendBroadcast(i);

			Intent i2 = new Intent();
			i2.setAction("_REFRESH");
			i2.putExtra("Random", Math.random() * 1000);
			i2.setClass(context, Dark_Wdg_Provider.class);
			context.sendBroadcast(i2);
		} catch (Exception e) {
		}
	}

	/**
	 * Creates a one-off reminder at duplicateTime from an existing one. The copy gets repeatDesc
	 * set to the done marker, so duplicating that copy later deletes it and reuses its title
	 * rather than stacking a second prefix. For example, duplicating "Call" gives "[x] Call",
	 * where x is the beate string, and duplicating "[x] Call" then replaces it with another "[x]
	 * Call".
	 */
	public void duplicateReminder(int id, long duplicateTime) {
		ReportDetails oldTask = getReminder(id);
		String doneText = context.getString(R.string.done) + " [" + context.getString(R.string.beate) + "]";
		String description = oldTask.getTitle();

		// If the old reminder carries the done marker, it is deleted and replaced. Otherwise it is
		// kept and the copy's title gets the bracketed prefix.
		if (oldTask.getRepeatDesc().equals(doneText)) {
			// The title and other fields are already held in oldTask, so deleting the row first
			// does not lose the values copied below.
			delete(oldTask.getId());
		} else {
			description = "[" + context.getString(R.string.beate) + "] " + description;
		}

		// The copy never repeats and has no end or advance time, so rescheduleReminder will
		// complete it rather than roll it forward.
		ReportDetails report = new ReportDetails();
		report.setTitle(description);
		report.setDescription(oldTask.getDescription());
		report.setStartTime(duplicateTime);
		report.setNextRunTime(duplicateTime);
		report.setEndTime(0L);
		report.setAdvanceRunTime(0L);
		report.setAdvanceRunDesc(context.getString(R.string.o_kind));
		report.setRepeatType("NA");
		report.setRepeatFreq(1);
		report.setRepeatDesc(doneText);
		report.setCategory(oldTask.getCategory());
		addReminder(report);
	}

	public boolean refreshDescriptions() {
		return database.refreshDescriptions(context);
	}

	// result order: rolled forward, advance alarm kept, reminder found, overdue and active
	public boolean[] getStatus(int id) {
		// The flags are computed from the row as loaded. hasExpired therefore reflects the state
		// before any rescheduling below.
		ReportDetails report = database.getById(id);

		boolean hasExpired = false;
		boolean skipFirstRun = false;
		boolean isFresh = false;
		boolean nextRepeat = false;

		// A null title is treated as "not found", and all four flags stay false.
		if (report.getTitle() == null)
			return new boolean[]{nextRepeat, skipFirstRun, isFresh, hasExpired};

		hasExpired = report.getNextRunTime() < Calendar.getInstance().getTimeInMillis() && report.getStatus().equals("A");

		// An advance time with a next run still ahead re-arms the existing alarm unchanged.
		// Otherwise rescheduleReminder may roll the reminder forward.
		skipFirstRun = report.getAdvanceRunTime() > 0 && report.getNextRunTime() > Calendar.getInstance().getTimeInMillis();

		if (skipFirstRun) {
			new Alarm_Receiver().scheduleAlarm(context, report, id);
			isFresh = true;
			nextRepeat = false;
		} else {
			// isFresh is set on both branches, so for a found reminder it is always true.
			nextRepeat = rescheduleReminder(report, "oNORMAL");
			isFresh = true;
		}

		return new boolean[]{nextRepeat, skipFirstRun, isFresh, hasExpired};
	}

	public boolean hasUpcomingToday() {
		return database.hasUpcomingToday();
	}

	/**
	 * The id is cleared before insert, and the id returned by insertReminderSingle is set on the
	 * copy. Only an active ("A") copy gets an alarm and a widget refresh; any other status is
	 * stored silently.
	 */
	public void copyReminder(int id) {
		ReportDetails reminder = database.getById(id);
		reminder.setId(0);
		int newId = database.insertReminderSingle(reminder);

		if (reminder.getStatus().equals("A")) {
			reminder.setId(newId);
			new Alarm_Receiver().scheduleAlarm(context, reminder, newId);
			refreshWidgets();
		}
	}

	/**
	 * Alarms are cancelled and widgets refreshed only when the database reports success. If the
	 * delete fails, the alarms stay armed.
	 */
	public boolean deleteAll(ArrayList removeList) {
		boolean result = database.deleteByIds(removeList);

		if (result) {
			new Alarm_Receiver().cancelAlarms(context, removeList);
			refreshWidgets();
		}

		return result;
	}

	public void delete(int id) {
		// The pending alarm is disabled before the row is removed.
		new Alarm_Receiver().disableExistingAlarm(context, id);
		database.delete2(id);
		refreshWidgets();
	}

	public void reactivate(int id) {
		ReportDetails reminder = database.getById(id);
		// One-off reminders, and recurring ones whose next run is still ahead, are re-armed as
		// they are. A recurring reminder already past is activated and then rolled forward.
		if (reminder.getRepeatType().equals("NA")) {
			new Alarm_Receiver().scheduleAlarm(context, reminder, id);
			database.activate(id);
			refreshWidgets();
		} else {
			if (reminder.getNextRunTime() > Calendar.getInstance().getTimeInMillis()) {
				new Alarm_Receiver().scheduleAlarm(context, reminder, id);
				database.activate(id);
				refreshWidgets();
			} else {
				// activate runs before rescheduleReminder, so the row is active when its next run
				// is stored or when it is marked completed. rescheduleReminder refreshes the
				// widgets, so this branch does not refresh them itself.
				database.activate(id);
				rescheduleReminder(reminder, "oNORMAL");
			}
		}
	}

	public void markDone(int id) {
		database.markManuallyCompleted(id);
		new Alarm_Receiver().disableExistingAlarm(context, id);
		refreshWidgets();
	}

	public ReportDetails getReminder(int id) {
		return database.getById(id);
	}

	/**
	 * Sets a relative day label on each reminder in the category. The checks run in order: 0 is
	 * today and also gets the Cmp theme, 1 is tomorrow, more than 99 uses month and year wording,
	 * a negative value gives a days-past count, and 2 to 99 uses the inside string with the day
	 * count.
	 */
	public ArrayList getDayLabels(String category) {
		Resources mResources = context.getResources();

		Calendar calendar2 = Calendar.getInstance();
		// Both times are truncated to midnight, so the difference counts calendar days. For
		// example, now at 08:00 and a next run tomorrow at 23:00 gives 1.
		calendar2.set(Calendar.MILLISECOND, 0);
		calendar2.set(Calendar.SECOND, 0);
		calendar2.set(Calendar.MINUTE, 0);
		calendar2.set(Calendar.HOUR_OF_DAY, 0);
		int currentMonth = calendar2.get(Calendar.MONTH);
		int currentYear = calendar2.get(Calendar.YEAR);
		long startTime = calendar2.getTimeInMillis();

		ArrayList myList = database.getByCategory(category);
		for (Object obj : myList) {
			ReportDetails current = (ReportDetails) obj;
			calendar2.setTimeInMillis(current.getNextRunTime());
			calendar2.set(Calendar.MILLISECOND, 0);
			calendar2.set(Calendar.SECOND, 0);
			calendar2.set(Calendar.MINUTE, 0);
			calendar2.set(Calendar.HOUR_OF_DAY, 0);
			// Rounded, so a day of 23 or 25 hours (summer time) still counts as one
			long difference = Math.round((calendar2.getTimeInMillis() - startTime) / 86400000d);
			if (difference == 0) {
				String todayString = context.getString(R.string.today);
				current.setDayLabel(todayString);
				current.setThemeId(R.style.Cmp);
			} else if (difference == 1) {
				String tomorrowString = context.getString(R.string.tomorrow);
				current.setDayLabel(tomorrowString);
			} else if (difference > 99) {
				// Counts whole calendar months between now and the next run. For example, month 2
				// of year Y against month 0 of year Y+2 gives 0 - 2 + 24 = 22.
				int diffMonths = calendar2.get(Calendar.MONTH) - currentMonth + (calendar2.get(Calendar.YEAR) - currentYear) * 12;

				int yearsPast;
				int monthsPast;

				// Above 12 months the span is split into years and months. For 22, monthsPast is 0
				// - 2 = -2, which becomes 10, and yearsPast is 2 - 1 = 1, giving the years_months
				// plural with 1 and 10.
				if (diffMonths > 12) {
					monthsPast = calendar2.get(Calendar.MONTH) - currentMonth;
					yearsPast = calendar2.get(Calendar.YEAR) - currentYear;

					if (monthsPast < 0) {
						monthsPast += 12;
						yearsPast -= 1;
					}

					if (monthsPast == 0) {
						current.setDayLabel(mResources.getQuantityString(R.plurals.years_past, yearsPast, yearsPast));
					} else {
						current.setDayLabel(mResources.getQuantityString(R.plurals.years_months, monthsPast, yearsPast, monthsPast));
					}
				} else {
					// Exactly 12 months is shown as one year. Anything from 100 days up to 11
					// months uses the ago string with the month count.
					if (diffMonths == 12) {
						monthsPast = 1;
						current.setDayLabel(mResources.getQuantityString(R.plurals.years_past, monthsPast, monthsPast));
					} else {
						monthsPast = diffMonths;
						current.setDayLabel(context.getString(R.string.ago, monthsPast));
					}
				}
			} else if (difference < 0) {
				difference = Math.abs(difference);
				current.setDayLabel(mResources.getQuantityString(R.plurals.days_past, (int) difference, (int) difference));
			} else {
				current.setDayLabel(context.getString(R.string.inside, difference));
			}
		}
		return myList;
	}

	public ArrayList getAll() {
		return database.getActive();
	}

	/**
	 * Builds a flat list of SectionEntry headers, each followed by ReportEntry items. A header is
	 * added only when an item's section differs from the previous item's. Grouping is therefore
	 * only correct if getByCategory returns rows ordered by next run; out-of-order rows would
	 * repeat headers.
	 */
	public List getSectionedList(String category) {
		Resources mResources = context.getResources();

		Calendar comparedCalendar = Calendar.getInstance();

		int currentYear = comparedCalendar.get(Calendar.YEAR);
		int currentMonth = comparedCalendar.get(Calendar.MONTH);
		int currentDayMonth = comparedCalendar.get(Calendar.DAY_OF_MONTH);
		int currentWeekNumber = comparedCalendar.get(Calendar.WEEK_OF_YEAR);

		// The calendar is moved forward one day only to read tomorrow's fields. It is then reused
		// for each reminder through setTimeInMillis.
		comparedCalendar.add(Calendar.DATE, 1);
		int tomorrowYear = comparedCalendar.get(Calendar.YEAR);
		int tomorrowMonth = comparedCalendar.get(Calendar.MONTH);
		int tomorrowDayMonth = comparedCalendar.get(Calendar.DAY_OF_MONTH);

		ArrayList myList = database.getByCategory(category);
		List extendedList = new ArrayList<>();

		String lastSection = "";

		for (Object obj : myList) {
			ReportDetails current = (ReportDetails) obj;

			comparedCalendar.setTimeInMillis(current.getNextRunTime());

			String section = "";

			if (currentDayMonth == comparedCalendar.get(Calendar.DAY_OF_MONTH) && currentMonth == comparedCalendar.get(Calendar.MONTH)
					&& currentYear == comparedCalendar.get(Calendar.YEAR)) {
				section = context.getString(R.string.today);
				current.setThemeId(R.style.Cmp);
			} else if (tomorrowDayMonth == comparedCalendar.get(Calendar.DAY_OF_MONTH) && tomorrowMonth == comparedCalendar.get(Calendar.MONTH)
					&& tomorrowYear == comparedCalendar.get(Calendar.YEAR)) {
				section = context.getString(R.string.tomorrow);
			} else if (currentWeekNumber == comparedCalendar.get(Calendar.WEEK_OF_YEAR)
					&& (currentYear == comparedCalendar.get(Calendar.YEAR) || (currentMonth == 11 && comparedCalendar.get(Calendar.MONTH) == 0 && (currentYear + 1) == comparedCalendar
					.get(Calendar.YEAR)))) {
				section = context.getString(R.string.ktdwsUC);
			} else {
				section = timer.formatMonthYear(current.getNextRunTime());
			}

			if (!section.equals(lastSection)) {
				// Computed only when a new header starts, so the label describes the first
				// reminder in the section.
				int diffMonths = comparedCalendar.get(Calendar.MONTH) - currentMonth + (comparedCalendar.get(Calendar.YEAR) - currentYear) * 12;

				SectionEntry newCat = new SectionEntry();
				newCat.setSectionName(section);

				// A header in the current month whose name contains "20" is renamed to kttUC and
				// gets no label. A header with diffMonths 0 and no "20" in its name also gets no
				// label, because no branch below handles 0.
				if (diffMonths == 0 && section.contains("20")) {
					newCat.setSectionName(context.getString(R.string.kttUC));
				} else {

					int yearsPast;
					int monthsPast;

					if (diffMonths > 12) {
						monthsPast = comparedCalendar.get(Calendar.MONTH) - currentMonth;
						yearsPast = comparedCalendar.get(Calendar.YEAR) - currentYear;

						if (monthsPast < 0) {
							monthsPast += 12;
							yearsPast -= 1;
						}

						if (monthsPast == 0) {
							newCat.setLabel(mResources.getQuantityString(R.plurals.kggvc, yearsPast, yearsPast));
						} else {
							newCat.setLabel(mResources.getQuantityString(R.plurals.kggmc, monthsPast, yearsPast, monthsPast));
						}
					} else {
						if (diffMonths == 12) {
							monthsPast = 1;
							newCat.setLabel(mResources.getQuantityString(R.plurals.kggvc, monthsPast, monthsPast));
						} else {
							// 2 to 11 months ahead uses months_in, exactly 1 uses the lower-cased
							// kannma string, and negative values use months_ago with the absolute
							// count.
							if (diffMonths > 1) {
								monthsPast = diffMonths;
								newCat.setLabel(mResources.getQuantityString(R.plurals.months_in, monthsPast, monthsPast));
							} else
								// diffMonths == 1:
							if (diffMonths == 1) {
								monthsPast = diffMonths;
								newCat.setLabel(context.getString(R.string.kannma).toLowerCase());
							} else if (diffMonths < 0) {
								monthsPast = diffMonths;
								newCat.setLabel(mResources.getQuantityString(R.plurals.months_ago, Math.abs(monthsPast), Math.abs(monthsPast)));
							}
						}
					}
				}

				extendedList.add(newCat);
				lastSection = section;
			}
			// Every reminder is added after its header, so consumers must check each element's
			// type.
			ReportEntry item = new ReportEntry();
			item.setReport(current);
			extendedList.add(item);
		}
		return extendedList;
	}

	public ArrayList filterList(ArrayList lst) {
		return database.getByIds(lst);
	}

	public ArrayList getListByType(String category) {
		return database.getPendingByCategory(category);
	}

	/**
	 * Groups pending reminders by month-year name only, with no relative labels. Like
	 * getSectionedList, it depends on the rows arriving in next-run order.
	 */
	public List getSectionedListByType(String category) {
		ArrayList myList = database.getPendingByCategory(category);
		List extendedList = new ArrayList<>();
		String lastSection = "";
		for (Object obj : myList) {
			ReportDetails current = (ReportDetails) obj;
			String section = timer.formatMonthYear(current.getNextRunTime());

			if (!section.equals(lastSection)) {
				SectionEntry newCat = new SectionEntry();
				newCat.setSectionName(section);
				extendedList.add(newCat);
				lastSection = section;
			}
			ReportEntry item = new ReportEntry();
			item.setReport(current);
			extendedList.add(item);
		}
		return extendedList;
	}

	public ArrayList getSummaryReminders() {
		return database.getSummaryReminders();
	}

	public ArrayList getTodayReminders() {
		return database.getTodayReminders();
	}

	public ArrayList getActiveIds() {
		return database.getActiveIds();
	}

	public long count() {
		return database.count();
	}

	public void addReminder(final ReportDetails report) {
		// The id returned by the insert is stored on the report before scheduling, so the alarm is
		// keyed to the new row.
		int id = database.insertReminder(report);
		report.setId(id);
		new Alarm_Receiver().scheduleAlarm(context, report, id);
		refreshWidgets();
	}

	/**
	 * Unlike addReminder, bulk insert sets no alarms and refreshes no widgets.
	 */
	public boolean insertAll(ArrayList list) {
		return database.insertReminders(list);
	}

	/**
	 * After a successful update, alarms for the listed reminders are cancelled and then set again
	 * in "oNORMAL" mode. A failed update leaves both alarms and widgets untouched.
	 */
	public boolean updateCategory(final ArrayList list, final String category) {
		boolean result = database.updateCategory(list, category);

		if (result) {
			Alarm_Receiver receiver = new Alarm_Receiver();
			receiver.cancelAlarms(context, list);
			receiver.scheduleAlarms(context, list, "oNORMAL");
			refreshWidgets();
		}

		return result;

	}

	/**
	 * Hands the restored content to restoreAlarms, then reschedules everything in
	 * "oRESTORE_BACKUP" mode. It returns true whatever those calls do.
	 */
	public boolean restoreBackup(ArrayList content) {
		Alarm_Receiver receiver = new Alarm_Receiver();
		receiver.restoreAlarms(context, content);
		receiver.rescheduleAll(context, "oRESTORE_BACKUP");
		refreshWidgets();

		return true;
	}

	/**
	 * The stored summary rows are replaced first. The existing summary schedule is cancelled
	 * before the new one is set, so only the new content stays scheduled. It always returns true.
	 */
	public boolean saveSummary(ArrayList content) {
		database.replaceSummaryReminders(content);

		Alarm_Receiver_Summary receiver = new Alarm_Receiver_Summary();
		receiver.cancelSummary(context);
		receiver.scheduleSummary(context, content);
		return true;
	}

	/**
	 * Unlike refreshWidgets, this broadcast names no target class and is matched only by the
	 * "_ACTION_DONE" action, with the reminder id in "bID". Errors are swallowed.
	 */
	public void notifyDone(int id) {
		try {
			Intent i = new Intent();
			i.setAction("_ACTION_DONE");
			i.putExtra("bID", id);
			context.sendBroadcast(i);
		} catch (Exception e) {
		}
	}

	public void skipNextRun(int id) {
		// The current alarm is disabled before rolling forward from the stored next run. In
		// "oSKIP_NEXT_RUN" mode, passing the end time marks the reminder manually completed.
		new Alarm_Receiver().disableExistingAlarm(context, id);
		rescheduleReminder(database.getById(id), "oSKIP_NEXT_RUN");
	}

	/**
	 * Builds a one-off copy due target minutes from now, following the same done-marker and
	 * title-prefix rules as duplicateReminder. The time comes from a separate helper set to the
	 * current moment, not from the shared timer field.
	 */
	public void snoozeReminder(final ReportDetails report, int target) {
		DateTimeHelper helper = new DateTimeHelper(context);
		helper.setToNow();

		String doneText = context.getString(R.string.done) + " [" + context.getString(R.string.beate) + "]";
		String description = report.getTitle();

		if (report.getRepeatDesc().equals(doneText)) {
			delete(report.getId());
		} else {
			description = "[" + context.getString(R.string.beate) + "] " + description;
		}

		long nextReminderTime = helper.minutesFromNowMillis(target);

		ReportDetails task = new ReportDetails();
		task.setTitle(description);
		task.setDescription(report.getDescription());
		task.setStartTime(nextReminderTime);
		task.setNextRunTime(nextReminderTime);
		task.setEndTime(0L);
		task.setAdvanceRunTime(0L);
		task.setAdvanceRunDesc(context.getString(R.string.o_kind));
		task.setRepeatType("NA");
		task.setRepeatFreq(1);
		task.setRepeatDesc(doneText);
		task.setCategory(report.getCategory());

		addReminder(task);
	}
}
