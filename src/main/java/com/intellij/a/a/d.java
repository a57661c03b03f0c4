/*
 * Maps a token of type com.intellij.a.e.b_2 to a c.
 */
package com.intellij.a.a;

public interface d {

    c a(com.intellij.a.e.b_2 token);

}
