package com.milabex.lib.wrapper.utils

import com.milabex.lib.utils.CalendarHelper

import java.util.Calendar

import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.ReadablePartial
import org.joda.time.base.AbstractPartial

/**
 * Android internal Calendar month indexes are a bit different than from joda LocalDate and LocalDateTime.
 * joda months range is 1-12, instead of android one range 0-11.
 */
fun LocalDate.toCalendar(): Calendar =
        CalendarHelper.getCalendar(year, monthOfYear - 1, dayOfMonth)

/**
 * Same month shift as above, so month 3 becomes index 2; the time of day is dropped.
 */
fun LocalDateTime.toCalendar(): Calendar =
        CalendarHelper.getCalendar(year, monthOfYear - 1, dayOfMonth)

fun Calendar.toLocalDate(): LocalDate =
        LocalDate.fromCalendarFields(this)

/**
 * toDate() gives the start of the day, so the result's time is always midnight.
 */
fun LocalDate.toLocalDateTime(): LocalDateTime =
        LocalDateTime.fromDateFields(toDate())

/**
 * Inclusive bound, so equal partials return true.
 */
fun AbstractPartial.isEqualOrAfter(other: ReadablePartial): Boolean =
        isEqual(other) || isAfter(other)

fun AbstractPartial.isEqualOrBefore(other: ReadablePartial): Boolean =
        isEqual(other) || isBefore(other)
