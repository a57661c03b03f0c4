/*
 * A list of property change listeners that is itself a listener, forwarding each event to its
 * entries in index order.
 */
package app.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

final class ListenerList extends ArrayList
    implements PropertyChangeListener {

    public void propertyChange(PropertyChangeEvent evt) {
        boolean flag = NodeView.FLAG;

        for (int i = 0; i < size(); i++) {
            ((PropertyChangeListener) get(i)).propertyChange(evt);

            if (flag) {
                break;
            }
        }
    }
}
