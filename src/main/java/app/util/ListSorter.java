package app.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stable in-place sort of a list with a comparator.
 */
public class ListSorter {
    protected ListSorter() {
    }

    public static void sort(List list, Comparator comparator) {
        // Collections.sort is stable, so equal elements keep their relative order.
        Collections.sort(list, comparator);
    }
}
