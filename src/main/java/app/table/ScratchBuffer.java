package app.table;

/**
 * Per-thread scratch object kept by RenderContext.
 */
public class ScratchBuffer {
}
