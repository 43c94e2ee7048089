/*
 * Formats and parses dates as "yyyy-MM-dd" text in the English locale, and compares, counts and
 * orders calendar days. Every Calendar built here goes through resetCalendar, so it sits at
 * 01:00:00.000 on its day. isThisSameDate and isToday compare by millisecond distance plus day of
 * month. isPast and isFuture use countDaysBetweenDates, which uses Joda-Time and ignores the time
 * of day.
 */
package com.milabex.lib.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class CalendarHelper {

    private static final String DATES_FORMAT = "yyyy-MM-dd";
    public static final Locale DEFAULT_LOCALE = Locale.ENGLISH;

    /**
     * 24*60*60*1000 = 86,400,000 ms, computed in int arithmetic; it fits in an int and is then
     * widened to long.
     */
    private static final long MILISEC_IN_DAY = 24*60*60*1000;
    /**
     * Hour that resetCalendar writes, so normalized calendars sit at 01:00 rather than midnight.
     */
    private static final int START_HOUR = 1;

    /**
     * A new SimpleDateFormat is built for each call, so no formatter instance is shared between
     * callers or threads.
     */
    private static DateFormat createFormatter() {
        return new SimpleDateFormat(DATES_FORMAT, DEFAULT_LOCALE);
    }

    public static String getStringFromCalendar(Calendar calendar) {
        // A null calendar falls back to today's date at 01:00.
        calendar = calendar == null? getCalendar() : calendar;
        return createFormatter().format(calendar.getTime());
    }

    public static Calendar getCalendarFromString(String dateString) throws ParseException {
        Calendar calendar = getCalendar();
        // Throws ParseException when the text does not match yyyy-MM-dd. The parsed Date is
        // midnight in the default time zone, and the next step moves it to 01:00.
        calendar.setTime(createFormatter().parse(dateString));
        calendar = resetCalendar(calendar);
        return calendar;
    }

    public static Calendar resetCalendar(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, START_HOUR);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static Calendar getCalendar() {
        return resetCalendar(new GregorianCalendar(DEFAULT_LOCALE));
    }

    /**
     * month is zero-based as in Calendar (0 = January); the hour stays at 01:00 from getCalendar.
     */
    public static Calendar getCalendar(int year, int month, int day) {
        Calendar calendar = getCalendar();
        calendar.set(year, month, day);
        return calendar;
    }

    public static boolean isThisSameDate(Calendar date1, Calendar date2) {
        // Both checks are needed. Jan 5 and Feb 5 share a day of month but are more than a day
        // apart. Jan 31 23:00 and Feb 1 00:30 are less than a day apart but have different days,
        // so both give false.
        return (Math.abs(date1.getTimeInMillis() - date2.getTimeInMillis()) < MILISEC_IN_DAY)
                && (date1.get(Calendar.DAY_OF_MONTH) == date2.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Counts days from the start date (second argument) to the end date (first argument).
     */
    public static int countDaysBetweenDates(Calendar calendarEndDate, Calendar calendarStartDate) {
        // Both dates are truncated to the start of their day, so only calendar days count. For
        // example, start Mar 1 23:00 and end Mar 2 00:10 give 1; a negative result means the end
        // is earlier.
        DateTime dtStartDate = new DateTime(calendarStartDate.getTime());
        DateTime dtEndDate = new DateTime(calendarEndDate.getTime());
        dtStartDate = dtStartDate.withTimeAtStartOfDay();
        dtEndDate = dtEndDate.withTimeAtStartOfDay();
        return Days.daysBetween(dtStartDate, dtEndDate).getDays();
    }

    public static String timeWithZeros(int time) {
        return "" + (time < 10 ? ("0" + time) : time);
    }

    /**
     * Checks if later date is past of sooner date
     */
    public static boolean isPast(Calendar calendarSoonerDate, Calendar calendarLaterDate) {
        // Counts from the second argument to the first, so it is true only when the first argument
        // falls on a later calendar day than the second.
        int days = countDaysBetweenDates(calendarSoonerDate, calendarLaterDate);
        return  days > 0;
    }

    /**
     * Check if later date is future of sooner date
     */
    public static boolean isFuture(Calendar calendarSoonerDate, Calendar calendarLaterDate) {
        // Counts from the first argument to the second, so it is true only when the second
        // argument falls on a later calendar day than the first.
        int days = countDaysBetweenDates(calendarLaterDate, calendarSoonerDate);
        return  days > 0;
    }

    public static boolean isToday(Calendar calendar){
        // The reference calendar is now, reset to 01:00 today.
        return isThisSameDate(getCalendar(), calendar);
    }

    public static int getIntRepresentationOfDate(Calendar date) {
        // Builds a sortable YYYYMMDD-style number with the zero-based month. For example, 5 March
        // 2020 gives 2020*10000 + 2*100 + 5 = 20200205.
        int dateInt = date.get(Calendar.YEAR) * 10000;
        dateInt += date.get(Calendar.MONTH) * 100;
        dateInt += date.get(Calendar.DAY_OF_MONTH);
        return dateInt;
    }

    public static boolean persistInTime(Calendar start, Calendar stop, Calendar date){
        // Inclusive range check: true when start <= date <= stop in milliseconds.
        return !(start.getTimeInMillis() - date.getTimeInMillis() > 0 ||
                stop.getTimeInMillis() - date.getTimeInMillis() < 0);
    }

}
