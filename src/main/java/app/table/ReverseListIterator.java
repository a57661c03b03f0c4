/*
 * Iterates an ArrayList from its last element to its first, without support for removal.
 */
package app.table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

final class ReverseListIterator implements Iterator
{
	private final ArrayList list;
	private int index;

	ReverseListIterator(ArrayList list)
	{
		this.list = list;
		// For an empty list the index starts at -1, so hasNext is false at once.
		this.index = list.size() - 1;
	}

	public boolean hasNext()
	{
		try {
			return index > -1;
		}
		catch (IndexOutOfBoundsException e) {
			throw e;
		}
	}

	public Object next()
	{
		try {
			// Reading past the front turns the list's IndexOutOfBoundsException into the
			// NoSuchElementException that Iterator requires.
			return list.get(index--);
		}
		
		catch (IndexOutOfBoundsException e) {
			throw new NoSuchElementException();
		}
	}

	public void remove()
	{
		throw new UnsupportedOperationException();
	}
}
