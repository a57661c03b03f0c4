/*
 * An object filter whose accept answers false for every object it is given.
 */
package app.table;

import a.core.ObjectFilter;

class RejectAllFilter implements ObjectFilter
{
	private final KeyBinding keyBinding;
	RejectAllFilter(KeyBinding keyBinding)
	{
		this.keyBinding = keyBinding;
	}
	
	public boolean accept(Object edge)
	{
		return false;
	}
}
