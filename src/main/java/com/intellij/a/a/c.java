/*
 * Declares a never-null token builder from int, char and short values, plus a throwing operation
 * taking a long, b_2 and e.
 */
package com.intellij.a.a;

import com.intellij.a.f.e;

import org.jetbrains.annotations.NotNull;

public interface c {

    @NotNull
    com.intellij.a.e.b_2 a(int doff, char size, short param);

    void a(long context, b_2 resolver, e io) throws Exception;

}
