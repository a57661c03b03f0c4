package app.graph;

/**
 * Key helper of the hidden-strings machinery, the same plain stand-in as app.table.ChainHelper.
 */
public class ChainHelper extends app.table.ChainHelper {

    /**
     * Protected constructor: instances come only from subclasses or this package.
     */
    protected ChainHelper() {
    }
}
