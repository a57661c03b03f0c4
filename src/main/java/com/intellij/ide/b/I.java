/*
 * Empty interface that declares no methods, constants or nested types.
 */
package com.intellij.ide.b;

public interface I {
}
