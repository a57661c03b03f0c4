/*
 * Checked exception offering no-cause and cause constructors, plus a static string shared across
 * the class.
 */
package com.intellij.a.c;

public class b_2 extends Exception {

    private static String b;
    public static void b(String key) {
        b_2.b = key;
    }

    public static String b() {
        return b_2.b;
    }

    public b_2() {
        super();
    }

    public b_2(Throwable t) {
        super(t);
    }

    static {
        // Stores the fixed literal only while no key is held; b(String) may replace it later.
        if (b() == null)
            b("IV79Ob");
    }

}
