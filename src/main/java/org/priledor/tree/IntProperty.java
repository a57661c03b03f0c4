/*
 * Read and write access to a single int value.
 */
package org.priledor.tree;

public interface IntProperty {

	public int getValue();

	public void setValue(int value);
}
