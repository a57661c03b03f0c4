/*
 * A ThreadLocal whose initialValue builds a fresh RenderContext the first time each thread calls
 * get.
 */
package app.table;

class RenderStateHolder extends ThreadLocal {
    public Object initialValue() {
        return new RenderContext();
    }
}
