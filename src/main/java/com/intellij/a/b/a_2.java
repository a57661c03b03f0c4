/*
 * Empty interface declaring no members; SimpleFactory implements it.
 */
package com.intellij.a.b;

public interface a_2 {
}
