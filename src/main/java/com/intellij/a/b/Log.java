/*
 * Keeps one process-wide integer level behind static accessors, starting at 0 on class load, and
 * exposes a replaceable default factory.
 */
package com.intellij.a.b;

import app.reflect.WrappedError;

public class Log {

    /**
     * static factory
     */
    public static a_2 FACTORY = new SimpleFactory();

    /**
     * Static and shared by all callers, with no synchronization on reads or writes.
     */
    private static int b;

    public static void b(int level) {
        Log.b = level;
    }

    public static int b() {
        return Log.b;
    }

    // 92 while the stored value is 0, otherwise 0
    public static int c() {
        int level = b();
        try {
            if (level == 0)
                return 92;
            return 0;
        } catch (WrappedError e) {
            throw a(e);
        }
    }

    private static WrappedError a(WrappedError error) {
        return error;
    }

    static {
        // Runs once at class load; any later b(int) call replaces this 0.
        b(0);
    }

}
