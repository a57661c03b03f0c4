/*
 * An item that can be enabled or disabled and reports a long stamp.
 */
package app.graph.layout2;

interface Timestamped {

    boolean isEnabled();

    void setEnabled(boolean b);

    long getStamp();
}
