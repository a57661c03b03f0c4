package app.reflect;

/**
 * One cell of an ObjectList: the element and its neighbours.
 */
public class ListCell {
    Object data;
    ListCell prev;
    /**
     * Package-private links, changed only by list code in this package.
     */
    ListCell succ;

    protected ListCell(Object data) {
        this.data = data;
    }
}
