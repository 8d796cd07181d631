/*
 * Turns a Date into text with the given formatter; without one, each call builds a new full-length
 * date-and-time format for the default locale.
 */
package com.ss.android.ugc.aweme.compliance.api.services.antiaddiction.reminder

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

fun format(date: Date, formatter: DateFormat = SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.FULL, SimpleDateFormat.FULL)): String =
    formatter.format(date)
