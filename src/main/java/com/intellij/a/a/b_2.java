/*
 * Declares an optional token getter and a method taking an e with a token.
 */
package com.intellij.a.a;

import com.intellij.a.f.e;

import org.jetbrains.annotations.Nullable;

public interface b_2 {

    @Nullable
    com.intellij.a.e.b_2 a();

    void a(e c, com.intellij.a.e.b_2 token);

}
