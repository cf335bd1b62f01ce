package app.url;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

/**
 * Appends one byte per call to builder. A space (32) becomes "+" or "%20" depending on
 * plusForSpace, unreserved bytes (and sub-delimiters when allowSubDelims is set) are copied as
 * characters, and other bytes go through encodeByte.
 */
public final class UrlEncodingAppender implements Function1 {
    public final boolean plusForSpace;
    public final StringBuilder builder;
    public final boolean allowSubDelims;

    public UrlEncodingAppender(boolean plusForSpace, StringBuilder builder, boolean allowSubDelims) {
        this.plusForSpace = plusForSpace;
        this.builder = builder;
        this.allowSubDelims = allowSubDelims;
        super();
    }

    @Override
    public final Object invoke(Object t) {
        byte byteValue = (Byte) t;
        StringBuilder sb = this.builder;
        if (byteValue == 32) {
            if (this.plusForSpace) {
                sb.append('+');
            } else {
                sb.append("%20");
            }
        } else if (UrlCharacters.UNRESERVED.contains(byteValue) || (this.allowSubDelims && UrlCharacters.SUB_DELIMS.contains(byteValue))) {
            sb.append((char) byteValue);
        } else {
            sb.append(UrlCharacters.encodeByte(byteValue));
        }
        return Unit.INSTANCE;
    }
}
