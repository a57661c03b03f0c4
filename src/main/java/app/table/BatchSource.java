package app.table;

/**
 * One step of a batch walk: works as far as allowed and tells whether it is done.
 */
interface BatchSource {
    /**
     * Returning true makes BatchContext.run drop this step from its stack.
     */
    boolean isExhausted();
}
