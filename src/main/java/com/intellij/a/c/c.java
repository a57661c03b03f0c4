/*
 * Declares one callback taking an e and a token, the same signature as a.a.b_2's second method.
 */
package com.intellij.a.c;

import com.intellij.a.f.e;

public interface c {

    void a(e c, com.intellij.a.e.b_2 token);

}
