package formatting

import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** The medium date and short time of the device's locale, as the coach's "Last refreshed" line shows it. */
fun dateTimeFormatter(): DateTimeFormatter = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT)
