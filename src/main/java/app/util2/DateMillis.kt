package app.util2

import java.time.LocalDate

/** The start of the day in UTC in epoch millis (toEpochSecondUtc's seconds, times 1000); -1 for no date. */
fun LocalDate?.toEpochMillis(): Long = toEpochSecondUtc().let { if (it < 0) it else it * 1000 }
