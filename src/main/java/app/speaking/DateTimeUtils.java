/*
 * Stateless static wrappers over java.time formatting and arithmetic at UTC, plus one Android
 * Paint call that applies font variation settings.
 */
package app.speaking;

import android.graphics.Paint;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;

public abstract class DateTimeUtils {
    public static ZoneId utcZone() {
        return ZoneOffset.UTC;
    }

    /**
     * ISO_LOCAL_DATE keeps only the date, so the time of day is dropped.
     */
    public static String formatIsoDate(LocalDateTime localDateTime) {
        return localDateTime.format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    /**
     * ISO_INSTANT needs an accessor that can supply an instant, such as an Instant or
     * OffsetDateTime. A LocalDateTime has no offset, so format throws a DateTimeException for it.
     */
    public static String formatInstant(TemporalAccessor accessor) {
        return DateTimeFormatter.ISO_INSTANT.format(accessor);
    }

    /**
     * minusDays rolls back across month and year boundaries, so the first day of a month gives the
     * last day of the previous month.
     */
    public static LocalDate minusOneDay(LocalDate localDate) {
        return localDate.minusDays(1L);
    }

    public static OffsetDateTime toUtcOffset(Instant instant) {
        return instant.atOffset(ZoneOffset.UTC);
    }

    public static void setFontVariation(Paint paint, String settings) {
        paint.setFontVariationSettings(settings);
    }
}
