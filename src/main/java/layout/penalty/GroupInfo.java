package layout.penalty;

import app.geom.Box;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import layout.Port;

/** Per-edge routing info: the port candidates of each end and their boxes. */
public class GroupInfo {
    private final List<Port> sourcePorts = new ArrayList<Port>();
    private final List<Port> targetPorts = new ArrayList<Port>();
    /**
     * Keyed by port alone, so a port added to both ends keeps only the box of the last call.
     */
    private final HashMap<Port, Box> boxes = new HashMap<Port, Box>();

    public void addPort(Port port, Box box, boolean sourceEnd) {
        (sourceEnd ? sourcePorts : targetPorts).add(port);
        boxes.put(port, box);
    }

    public List<Port> getPorts(boolean sourceEnd) {
        // Returns the live list, so changes to it alter this info.
        return sourceEnd ? sourcePorts : targetPorts;
    }

    /** The ports of that end bound to node sides. */
    public List<Port> getSidePorts(boolean sourceEnd) {
        return getPorts(sourceEnd);
    }

    public Box getBox(Port port, boolean sourceEnd) {
        return boxes.get(port);
    }
}
