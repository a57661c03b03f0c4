/*
 * Empty interface that declares no methods, constants or nested types.
 */
package com.intellij.a.f;

public interface e {
}
