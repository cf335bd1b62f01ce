package app.text;

import regex.RegexPattern;

import java.util.Iterator;

public abstract class TextFormat {
    /**
     * CRLF is tried before lone CR or LF, so "\r\n" splits once instead of leaving an empty line.
     */
    public static final RegexPattern LINE_BREAK = new RegexPattern("\r\n|\r|\n");

    // Appends every line of the value's text as "name: line" followed by CRLF
    public static final void appendLines(StringBuilder sb, String str, Object obj) {
        if (obj != null) {
            // Name "A" with value "x\ny" appends "A: x\r\nA: y\r\n"; a null value appends nothing.
            Iterator it = ((Iterable) LINE_BREAK.split(obj.toString())).iterator();
            while (it.hasNext()) {
                sb.append(str + ": " + ((String) it.next()) + "\r\n");
            }
        }
    }
}
