/*
 * Encodes "[", "]" and "," once per instance in the given charset and keeps the resulting bytes.
 */
package app.serialization;

import fh.q_2;

import java.nio.charset.Charset;

import xc.j1_2;

public final class JsonTokens {
    public final byte[] closeBracket;
    public final byte[] comma;
    public final byte[] openBracket;

    public JsonTokens(Charset charset) {
        q_2.q(charset, "charset");
        this.openBracket = j1_2.K0("[", charset);
        this.closeBracket = j1_2.K0("]", charset);
        this.comma = j1_2.K0(",", charset);
    }
}
