/*
 * Shifts to UTC before formatting, so all outputs share one zero offset.
 */
package com.milabex.milabex.api.utils

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

fun DateTime.toApiString(): String =
    withZone(DateTimeZone.UTC).toString("yyyy-MM-dd HH:mm:ssZZ")
