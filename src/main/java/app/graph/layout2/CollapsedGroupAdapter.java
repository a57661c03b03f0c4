/*
 * Adapts a NodeLayout to the Layer interface. Its enabled state reads the node's visibility, and
 * changes to it go through the owning LayoutController. It accepts only groups with no rows.
 * getRenderable walks up the parents, past nested NodeLayouts, to the enclosing TableGroup and
 * returns that group's node. getStamp returns a fixed constant.
 */
package app.graph.layout2;

final class CollapsedGroupAdapter implements Layer  {
  private final NodeLayout node;
  private final LayoutController owner;

  CollapsedGroupAdapter (LayoutController owner, NodeLayout node)  {
    this.owner = owner;
    this.node = node;
  }

  public boolean isEnabled ()  {
    return node.isVisible();
  }

  public void setEnabled (boolean enabled)  {
    owner.setNodeEnabled(node,enabled);
  }

  public boolean accepts (TableGroup group)  {
    return group.getRows().isEmpty();
  }

  public LayoutNode getRenderable ()  {
    boolean checked = LayoutNode.checked;
    // walk up past nested layouts to the enclosing group
    TableElement element = node.getParent();
    while (element instanceof NodeLayout)  {
      element = ((NodeLayout)element).getParent();
      if (checked)  {
        return null;
      }

      if (checked)  {
        break;
      }
    }

    // If the walk ends at anything other than a TableGroup, including a null parent, there is no
    // renderable and null is returned.
    if (element instanceof TableGroup)  {
      return ((TableGroup)element).getNode();
    }
 else  {
      return null;
    }
  }

  public long getStamp ()  {
    return 8589934592L;
  }
}
