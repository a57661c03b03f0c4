package app.util;

/**
 * Three-way comparison of numbers: negative, 0 or positive.
 */
public final class Comparisons {
    private Comparisons() {
    }

    public static int compare(int a, int b) {
        return a < b ? -1 : (a > b ? 1 : 0);
    }

    /**
     * NaN compares as 0 against anything here, and so does -0.0 against 0.0.
     */
    public static int compare(double a, double b) {
        return a < b ? -1 : (a > b ? 1 : 0);
    }
}
