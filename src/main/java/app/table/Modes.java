/*
 * Four integer mode constants numbered 0 to 3.
 */
package app.table;

public interface Modes {

    int MODE_FIRST = 0;

    int MODE_SECOND = 1;

    int MODE_THIRD = 2;

    int MODE_FOURTH = 3;
}
