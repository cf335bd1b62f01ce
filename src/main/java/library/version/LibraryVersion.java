/*
 * Immutable pair of a library name and a version with value equality. Both strings are checked for
 * null at construction, so equals and hashCode can dereference them without checks, and toString
 * renders both fields.
 */
package library.version;

import text.StringBuilders;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    /**
     * Each argument is checked before it is assigned, so the exception message names the first
     * null one.
     */
    public LibraryVersion(String libraryName, String version) {
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LibraryVersion{libraryName=");
        sb.append(libraryName);
        sb.append(", version=");
        return StringBuilders.finish(sb, version, "}");
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LibraryVersion)) {
            return false;
        }
        LibraryVersion libraryVersion = (LibraryVersion) obj;
        return this.libraryName.equals(libraryVersion.libraryName) && this.version.equals(libraryVersion.version);
    }

    @Override
    public final int hashCode() {
        // Mixes both field hashes, so two pairs that are equal under equals always give the same
        // hash.
        return (libraryName.hashCode() ^ 1000003) * 1000003 ^ version.hashCode();
    }
}
