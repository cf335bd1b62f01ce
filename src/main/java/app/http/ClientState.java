/*
 * Per-client mutable state: an insertion-ordered set of seen keys, an insertion-ordered attribute
 * map, and a charset fixed at CharsetDefaults.DEFAULT.
 */
package app.http;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import text.CharsetDefaults;

public final class ClientState {

    public final LinkedHashSet seenKeys = new LinkedHashSet();
    public final LinkedHashMap attributes = new LinkedHashMap();
    public final Charset charset = CharsetDefaults.DEFAULT;
}
