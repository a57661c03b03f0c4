/*
 * Empty interface that declares no methods, constants or nested types.
 */
package com.intellij.a.e;

public interface b_2 {
}
