package app.table;

/** Realizer of a group node: label 0 is the group label, label 1 the folder (closed) label. */
public class GroupNodeView extends NodeView {
    public GroupNodeView() {
        addLabel(createLabel());
        addLabel(createLabel());
    }

    public GroupNodeView(NodeView original) {
        super(original);
        while (labelCount() < 2) {
            addLabel(createLabel());
        }
    }

    public NodeView createCopy(NodeView original) {
        return new GroupNodeView(original);
    }

    public EdgeLabel getLabelAt(int i) {
        return getLabel(i);
    }
}
