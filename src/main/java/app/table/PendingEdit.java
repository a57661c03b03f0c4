/*
 * A mutable record of an edit's owner and context with its dirty and locked flags, all set by the
 * constructor.
 */
package app.table;

final class PendingEdit
{
	EditOwner owner;
	EditContext context;
	boolean dirty;
	boolean locked;
	
	PendingEdit(EditOwner owner, EditContext context, boolean dirty, boolean locked)
	{
		this.owner = owner;
		this.context = context;
		this.dirty = dirty;
		this.locked = locked;
	}
}
