/*
 * Static helpers that turn a millisecond count into compact text such as 1d1h1m1s1ms, appended to
 * a caller's StringBuilder, plus two static fields: a date-time format and a reusable builder.
 */
package location.internal;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class DurationFormatter {

    public static final SimpleDateFormat dateFormat;

    public static final StringBuilder sharedBuilder;

    static {
        Locale locale = Locale.ROOT;
        dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", locale);
        new SimpleDateFormat("MM-dd HH:mm:ss", locale);
        sharedBuilder = new StringBuilder(33);
    }

    /**
     * Emits each nonzero unit from days down to milliseconds, largest first, dividing and keeping
     * the remainder; zero units are skipped, so 90061001 gives 1d1h1m1s1ms and 3600000 gives just
     * 1h.
     */
    public static void appendDuration(long duration, StringBuilder stringBuilder) {
        if (duration == 0) {
            stringBuilder.append("0s");
            return;
        }

        stringBuilder.ensureCapacity(stringBuilder.length() + 27);
        boolean isMinValue = false;
        if (duration < 0L) {
            stringBuilder.append("-");
            // Long.MIN_VALUE cannot be negated, so its magnitude is taken as Long.MAX_VALUE and
            // corrected after the day step; both give 106751991167 days.
            if (duration != Long.MIN_VALUE) {
                duration = -duration;
            } else {
                duration = Long.MAX_VALUE;
                isMinValue = true;
            }
        }

        if (duration >= 86400000L) {
            stringBuilder.append(duration / 86400000L);
            stringBuilder.append("d");
            duration %= 86400000L;
        }

        // Long.MIN_VALUE was handled as Long.MAX_VALUE; use the remainder of its true magnitude.
        if (isMinValue) {
            // 25975808 leaves 7h12m55s808ms, so Long.MIN_VALUE prints as
            // -106751991167d7h12m55s808ms.
            duration = 25975808L;
        }

        if (duration >= 3600000L) {
            stringBuilder.append(duration / 3600000L);
            stringBuilder.append("h");
            duration %= 3600000L;
        }

        if (duration >= 60000L) {
            stringBuilder.append(duration / 60000L);
            stringBuilder.append("m");
            duration %= 60000L;
        }

        if (duration >= 1000L) {
            stringBuilder.append(duration / 1000L);
            stringBuilder.append("s");
            duration %= 1000L;
        }

        if (duration > 0L) {
            stringBuilder.append(duration);
            stringBuilder.append("ms");
        }
    }
}
