package app.table.tree;

/** The open/closed state of a group (folder) node view. */
public interface NodeFolder {
    boolean isOpen();

    /**
     * True opens the group view and false closes it.
     */
    void setOpen(boolean open);
}
