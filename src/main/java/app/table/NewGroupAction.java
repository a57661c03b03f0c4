/*
 * Wraps nodes of a canvas's graph in a new group node. If no node qualifies and creation is
 * enabled, it instead creates an empty group at the canvas's last point. actionPerformed resolves
 * the canvas, runs groupSelected and then commits the graph. groupSelected collects the groupable
 * nodes, notes the currently selected items, groups the collected nodes and may mark the noted
 * items again. groupNodes does its graph work between begin and end. Subclasses can change the
 * outcome through isGroupable, the label methods and the before/after hooks around attaching
 * members.
 */
package app.table;

import java.awt.event.ActionEvent;

import app.reflect.EdgeIterator;
import app.reflect.EdgeList;
import app.reflect.Node2;
import app.graph.tree.GroupRealizer;

public class  NewGroupAction
    extends GroupActionBase
{
    /**
     * Off by default, so grouping with no qualifying node yields no group until
     * setCreateEnabled(true) is called.
     */
    private boolean createEnabled = false;
    private final static long stringKey =
        Fingerprint.combine(-6448435599085473017L,
                            302085033607705697L,
                            null).advance(273136521172188L);
    

    public NewGroupAction() {
        this(null);
    }
    
    public NewGroupAction(Canvas target) {
        super(ActionKind.GROUP.toString(), target);
    }
    public void actionPerformed(ActionEvent e) {
        Canvas target = findTarget(e);
        // No canvas from the fixed target or the event source means nothing runs and nothing is
        // committed.
        if(target == null) {
            return;
        }
        groupSelected(target);
        // Commit follows groupSelected, whose graph changes happen inside the begin/end pair in
        // groupNodes.
        target.getGraph().commit();
    }

    public void groupSelected(Canvas target) {
        Graph graph = target.getGraph();
        // Without a factory for this graph, nothing is grouped or marked.
        if(factory(graph) == null) {
            return;
        }
        EdgeList selection = new EdgeList();
        for(EdgeIterator it = graph.getNodeIterator();
            it.hasNext(); it.next()) {
            Node2 node = it.current();
            if(isGroupable(graph, node)) {
                selection.add(node);
            }
        }
        // Taken before groupNodes runs, so the marking loop below covers the items selected before
        // grouping.
        EdgeList newSelection = new EdgeList(graph.getSelectedItems());
        
        groupNodes(selection, target);
        for(EdgeIterator it = newSelection.iterator(); it.hasNext(); it.next()) {
            Node2 node = it.current();
            // When isSelectingNew is false the loop marks nothing.
            if(isSelectingNew()) {
                graph.mark(node, true);
            }
        }
    }

    protected Node2 groupNodes(EdgeList nodes, Canvas target) {
        Node2 result = null;

        Graph g = target.getGraph();
        g.begin();
        try {
            // An empty list creates a group only when creation is enabled; otherwise result stays
            // null, no labels are set and null is returned.
            if(nodes.isEmpty()) {
                if(isCreateEnabled()){
                    result = createGroupAt(target);
                }
            } else {
                result = groupNodesFrom(nodes, target);
            }
            if(result != null) {
                applyLabels(result, target);
            }
        } finally {
            // In finally so end always pairs with begin, even when a factory call throws.
            g.end();
        }
        return result;
    }

    protected void applyLabels(Node2 node, Canvas target) {
        NodeView view = target.getGraph().getNodeView(node);
        // Group realizers carry two labels, with the group text at index 0 and the folder text at
        // index 1; any other view gets only the group text.
        if(view instanceof GroupRealizer) {
            GroupRealizer groupView = (GroupRealizer) view;
            groupView.getLabelAt(0).setText(groupLabel(node, target));
            groupView.getLabelAt(1).setText(folderLabel(node, target));
        } else {
            view.setText(groupLabel(node, target));
        }
    }

    /**
     * Default folder caption; subclasses override to change it.
     */
    protected String folderLabel(Node2 node, Canvas target) {
        long key = stringKey ^ 0x5a29a5303bbfL;
        return "Folder";
    }

    /**
     * Default group caption, also used as the single label of non-realizer views.
     */
    protected String groupLabel(Node2 node, Canvas target) {
        long key = stringKey ^ 0x437db6a145c2L;
        return "Group";
    }

    protected Node2 createGroupAt(Canvas target) {
        Node2 result = null;
        
        Graph graph = target.getGraph();
        result = factory(graph).createAt(graph);
        // Places the new group at the canvas's last recorded point.
        graph.setLocation(result,
                          target.getLastPoint().getX(),
                          target.getLastPoint().getY());
        return result;
    }

    protected Node2 groupNodesFrom(EdgeList nodes,
                                                  Canvas target) {
        Node2 result = null;

        Graph graph = target.getGraph();
        // Steps run in a fixed order: create, normalize (its return value replaces result),
        // beforeGroupInit, attach the members, then afterGroupInit; so beforeGroupInit sees the
        // group before its members are attached.
        result = factory(graph).create(nodes);

        result = factory(graph).normalize(result);

        beforeGroupInit(result, graph);
        
        factory(graph).attach(nodes, result);
        
        afterGroupInit(result, graph);
        
        return result;
    }

    protected boolean isGroupable(Graph graph, Node2 target) {
        // By default a node qualifies when the graph reports it as a target node.
        return graph.isTargetNode(target);
    }

    /**
     * Empty hook; runs after normalize and before the members are attached.
     */
    protected void beforeGroupInit(Node2 node, Graph graph) {
    }

    /**
     * Empty hook; runs once the members are attached.
     */
    protected void afterGroupInit(Node2 node, Graph graph) {
    }

    /**
     * @return Returns the createEnabled.
     */
    public boolean isCreateEnabled() {
        return createEnabled;
    }
    /**
     * @param createEnabled The createEnabled to set.
     */
    public void setCreateEnabled(boolean createEnabled) {
        this.createEnabled = createEnabled;
    }
}
