package app.url;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

/**
 * Form-encodes one byte per call and appends the result to a shared StringBuilder, so it can serve
 * as a callback over a byte sequence.
 */
public final class FormEncodingAppender implements Function1 {
    public final StringBuilder builder;
    public final boolean spaceAsPlus;

    public FormEncodingAppender(StringBuilder builder, boolean spaceAsPlus) {
        this.builder = builder;
        this.spaceAsPlus = spaceAsPlus;
        super();
    }

    @Override
    public final Object invoke(Object t) {
        byte byteValue = (Byte) t;
        StringBuilder sb = this.builder;
        if (UrlCharacters.UNRESERVED.contains(byteValue) || UrlCharacters.FORM_SAFE.contains(byteValue)) {
            sb.append((char) byteValue);
        } else if (!this.spaceAsPlus || byteValue != 32) {
            sb.append(UrlCharacters.encodeByte(byteValue));
        } else {
            sb.append('+');
        }
        return Unit.INSTANCE;
    }
}
