package app.table;

/**
 * Key helper of the hidden-strings machinery, the same plain stand-in as ChainHelper.
 */
public class Fingerprint extends ChainHelper {

    /**
     * Protected, so only subclasses and this package can create one.
     */
    protected Fingerprint() {
    }
}
