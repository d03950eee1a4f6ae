/*
 * Applies its sorting tiers in order. For a folder "b" and a file "A", the folder tier decides and
 * returns -1 before the names are compared.
 */
package sorting;

import java.io.File;
import java.util.Comparator;

/**
 * Orders a folder listing: the "/.." entry first, then folders, then files, each by name ignoring
 * case.
 */
public final class FileComparator implements Comparator<File> {
    @Override
    public final int compare(File a, File b) {
        boolean upA = a.getPath().endsWith("/..");
        boolean upB = b.getPath().endsWith("/..");
        if (upA != upB) {
            return upA ? -1 : 1;
        }
        // isDirectory is false for a path that does not exist, so such entries sort among the
        // files.
        boolean dirA = a.isDirectory();
        boolean dirB = b.isDirectory();
        if (dirA != dirB) {
            return dirA ? -1 : 1;
        }
        return a.getName().compareToIgnoreCase(b.getName());
    }
}
