/*
 * Mirrors graph node selection into a NodeTree's selection paths. Each node maps to a tree path
 * built from the owner's path model and ending at the node. Outside a batch, every change is
 * applied to the tree immediately. Inside a batch, additions and removals are collected in two
 * sets, and recording a path in one set removes it from the other, so the last change wins. When
 * the outermost batch ends, the owner prepares each set, adds first and removes second, and the
 * sets are then cleared.
 */
package app.graph.tree;

import app.reflect.GraphEvent;
import app.reflect.GraphListener;
import app.reflect.Node2;
import app.table.Graph;
import app.table.SelectionEvent;
import app.table.SelectionListener;

import java.util.Collection;
import java.util.HashSet;

import javax.swing.tree.TreePath;

class TreeSelectionSync implements SelectionListener, GraphListener {
  /**
   * Counts the open batches. Nested begins raise it, and only the end that brings it back to zero
   * flushes the pending sets.
   */
  int batchDepth;
  /**
   * These are HashSets, so a path recorded twice is kept once, based on TreePath equality.
   */
  Collection pendingAdds;
  Collection pendingRemoves;
  private final NodeTree owner;

  private TreeSelectionSync (NodeTree owner)  {
    this.owner = owner;
    batchDepth = 0;
    pendingAdds = new HashSet();
    pendingRemoves = new HashSet();
  }

  public void onGraph2DSelectionEvent (SelectionEvent event)  {
    int flag = ShadeRule.flag;
    if (event.getSubject() instanceof Node2)  {
      Node2 node = (Node2)event.getSubject();
      // The path is the node's ancestors from the model with the node itself appended.
      TreePath path = (new TreePath(owner.pathModel.getPathToRoot(node))).pathByAddingChild(node);
      // The selected state is read from the graph at this moment, so the tree follows the node's
      // current state.
      if (event.getGraph().isSelected(node))  {
        if (batchDepth > 0)  {
          pendingAdds.add(path);
          pendingRemoves.remove(path);
          if (flag == 0)  {
            return;
          }
        }

        owner.addSelectionPath(path);
        if (flag == 0)  {
          return;
        }
      }

      if (batchDepth > 0)  {
        pendingRemoves.add(path);
        pendingAdds.remove(path);
        if (flag == 0)  {
          return;
        }
      }

      owner.removeSelectionPath(path);
    }

  }

  public void onGraphEvent (GraphEvent event)  {
    int flag = ShadeRule.flag;
    // events 12 and 13 open and close a batch; pending changes are applied when the outermost batch closes
    if (event.getType() == GraphEvent.BATCH_BEGIN)  {
      ++batchDepth;
      if (flag == 0)  {
        return;
      }
    }

    if (event.getType() == GraphEvent.BATCH_END)  {
      --batchDepth;
      if (batchDepth != 0)  {
        return;
      }

      // preparePaths runs on each set before its emptiness check, and additions are applied before
      // removals.
      owner.preparePaths(pendingAdds);
      if (!pendingAdds.isEmpty())  {
        owner.addSelectionPaths((TreePath[])pendingAdds.toArray(new TreePath[pendingAdds.size()]));
        // Clearing after applying leaves the sets empty for the next batch.
        pendingAdds.clear();
      }

      owner.preparePaths(pendingRemoves);
      if (!pendingRemoves.isEmpty())  {
        owner.removeSelectionPaths((TreePath[])pendingRemoves.toArray(new TreePath[pendingRemoves.size()]));
        pendingRemoves.clear();
        if (flag == 0)  {
          return;
        }
      }
    }

    // A changed node is handled like a selection event: its current selected state is pushed to
    // the tree, or queued while a batch is open.
    if (event.getType() == GraphEvent.NODE_CHANGED)  {
      Node2 node = (Node2)event.getData();
      Graph graph = (Graph)node.getGraph();
      TreePath path = (new TreePath(owner.pathModel.getPathToRoot(node))).pathByAddingChild(node);
      if (graph.isSelected(node))  {
        if (batchDepth > 0)  {
          pendingAdds.add(path);
          pendingRemoves.remove(path);
          if (flag == 0)  {
            return;
          }
        }

        owner.addSelectionPath(path);
        if (flag == 0)  {
          return;
        }
      }

      if (batchDepth > 0)  {
        pendingRemoves.add(path);
        pendingAdds.remove(path);
        if (flag == 0)  {
          return;
        }
      }

      owner.removeSelectionPath(path);
    }

  }

  TreeSelectionSync (NodeTree owner, TreeAccess access)  {
    // Starts with no open batch and empty pending sets.
    this(owner);
  }
}
