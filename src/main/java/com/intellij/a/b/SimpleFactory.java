/*
 * Public class with one empty no-argument constructor, implementing a_2.
 */
package com.intellij.a.b;

public class SimpleFactory implements a_2 {

    public SimpleFactory() {
    }
}
