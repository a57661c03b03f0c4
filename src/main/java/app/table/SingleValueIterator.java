/*
 * An iterator that yields one given value a single time, even a null one, and then reports no more
 * elements.
 */
package app.table;

import java.util.Iterator;
import java.util.NoSuchElementException;

class SingleValueIterator implements Iterator
{
	private boolean unread;
	private final Object value;
	
	public SingleValueIterator(Object value)
	{
		this.value = value;
		this.unread = true;
	}
	
	public boolean hasNext()
	{
		return unread;
	}
	
	public Object next()
	{
		
		try {
			// Any call after the first throws NoSuchElementException.
			if (!unread) throw new NoSuchElementException();
		}
		catch (NoSuchElementException e) {
			throw e;
		}
		unread = false;
		return value;
	}
	
	public void remove()
	{
		throw new UnsupportedOperationException();
	}
}
