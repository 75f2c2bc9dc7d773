/*
 * Sorts File objects so that directories precede plain files, and any other pair is ordered by
 * case-sensitive name; non-File arguments throw ClassCastException.
 */
package cn.lansatec.util;

import java.io.File;
import java.util.Comparator;

public class FileDirFirstNameComparator implements Comparator {
    @Override
    public int compare(Object a, Object b) {
        File d1 = (File) a;
        File d2 = (File) b;
        if (d1.isDirectory() && d2.isFile())
            return -1;
        else if (d1.isFile() && d2.isDirectory()) {
            return 1;
        } else {
            return d1.getName().compareTo(d2.getName());
        }
    }
}
