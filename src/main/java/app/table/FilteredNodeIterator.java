/*
 * Walks the graph's nodes from the collection's start node, marking each node visited and adding
 * it to the collection, whether or not the graph accepts it. For each accepted node, a NodeEntry
 * is appended to the collection's entries and advanced at once. An entry that finishes is removed
 * again; one that doesn't stays open. The loop runs only while the collection has nothing pending.
 */
package app.table;

import a.reflect.GraphNode;
import java.util.Iterator;

final class FilteredNodeIterator implements NodeSequence {
    private final Iterator iterator;
    private final NodeCollection collection;

    FilteredNodeIterator(NodeCollection coll) {
        this.collection = coll;
        this.iterator = coll.graph.nodeIterator(coll.startNode);
    }

    public boolean advance() {
        boolean flag = NodeView.debug;
        // This is local, so it resets on each call and tracks only the entry opened in this call.
        int open = 0;
        boolean state;
        while(true) {
            if(iterator.hasNext()) {
                state = collection.pending.isEmpty();
                if(flag) break;
                if(state) {
                    GraphNode node = (GraphNode) iterator.next();
                    collection.visited.set(node.getId());
                    collection.addNode(node);
                    if(!collection.graph.accepts(node)) continue;
                    NodeEntry entry = new NodeEntry(collection, node);
                    int i = collection.entries.size();
                    collection.entries.add(entry);
                    open = 1;
                    if(!entry.advance()) continue;
                    // The entry is removed by the index it was added at, which assumes the entries
                    // list did not shift during advance.
                    collection.entries.remove(i);
                    open = 0;
                    if(!flag) continue;
                }
            }
            state = iterator.hasNext();
            break;
        }

        // finished once all nodes are consumed and no entry is left open
        return !state && open == 0;
    }
}
