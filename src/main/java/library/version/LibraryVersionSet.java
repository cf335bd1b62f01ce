package library.version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * formatted is fixed at construction. Entries in the store's set are appended each time describe
 * runs.
 */
public final class LibraryVersionSet {
    public final String formatted;
    public final TypedHolder store;

    public LibraryVersionSet(Set<LibraryVersion> versions, TypedHolder store) {
        this.formatted = formatVersions(versions);
        this.store = store;
    }

    /** Joins the versions as space separated "name/version" pairs. */
    public static String formatVersions(Set<LibraryVersion> versions) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> iter = versions.iterator();
        while (iter.hasNext()) {
            LibraryVersion version = iter.next();

            sb.append(version.libraryName);
            sb.append('/');
            sb.append(version.version);

            if (iter.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public final String describe() {
        Set<LibraryVersion> extras;
        // Locks the set object itself, so writers to the set must lock the same object. Each read
        // takes a copy, so formatting never walks the live set.
        synchronized ((Set) store.value) {
            extras = Collections.unmodifiableSet(new HashSet<>((Set<LibraryVersion>) store.value));
        }

        // With an empty store, formatted is returned alone, so there is no trailing space.
        if (extras.isEmpty()) {
            return formatted;
        }
        Set<LibraryVersion> current;
        synchronized ((Set) store.value) {
            current = Collections.unmodifiableSet(new HashSet<>((Set<LibraryVersion>) store.value));
        }
        return formatted + ' ' + formatVersions(current);
    }
}
