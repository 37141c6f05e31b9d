/*
 * Holds a VersionRegistry together with one string built from a set of LibraryVersion entries at
 * construction.
 */
package version;

import java.util.Iterator;
import java.util.Set;

public final class VersionInfo {
    public final VersionRegistry info;
    public final String versionString;

    public VersionInfo(Set set, VersionRegistry registry) {
        // Order follows the set's iterator, and an empty set gives an empty string.
        this.versionString = joinVersions(set);
        this.info = registry;
    }

    // Joins the entries as "name/version", separated by spaces.
    public static String joinVersions(Set set) {
        StringBuilder sb = new StringBuilder();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion libraryVersion = (LibraryVersion) it.next();
            sb.append(libraryVersion.libraryName);
            sb.append('/');
            sb.append(libraryVersion.version);
            // The space goes only between entries, so entries a/1 and b/2 give "a/1 b/2" with no
            // trailing space.
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }
}
