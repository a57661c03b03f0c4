/*
 * Paints a graph's edges and nodes into a Graphics2D, keeping only items whose bounds meet the
 * clip rectangle grown by a margin. paint and paintSelection widen the clip and hand off to
 * paintLayers, which walks the node or the edge LayerSet and passes each item that passes the
 * intersect test to a LayerPass. When node layers are visible, items are tagged with a nesting
 * depth from getLayer, and each run of equal depth is bracketed by the onLayerStart and onLayerEnd
 * hooks. When user data is set, each item's test and paint happen while holding that object's
 * monitor. paint can also fill an Overlay with nearby edges and publish it as a rendering hint,
 * which getRenderedOverlay reads back.
 */
package app.table;

import app.reflect.Edge;
import app.reflect.ItemIterator;
import app.reflect.Node2;
import app.table.hierarchy.ShadeRule;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

public class LayerPainter implements Drawable {
    /**
     * Node item set walked by paint; setVisible, setLayersEnabled and setLabelsVisible apply each
     * toggle to both this set and the edge set.
     */
    private final LayerSet nodeLayers;

    /**
     * Edge item set walked by paintSelection.
     */
    private final LayerSet edgeLayers;

    /**
     * Pixels added on every side of the clip before hit-testing, 10 by default; with margin 10, a
     * clip of (100,50,200,80) becomes (90,40,220,100).
     */
    private int margin;

    /**
     * Optional; when non-null, paint refills it on each call and exposes it to renderers through
     * OverlayHints.KEY.
     */
    private Overlay overlay;

    /**
     * When non-null, this object is returned by getEdgeLock and getNodeLock, so painting of all
     * items synchronizes on it.
     */
    private Object userData;

    public LayerPainter() {
        this.margin = 10;

        nodeLayers = new LayerSet(this);
        edgeLayers = new LayerSet(this);
    }

    public NodeIterable getNodeLayers() { return nodeLayers; }

    public NodeIterable getEdgeLayers() { return edgeLayers; }

    public boolean isNodeLayerVisible() { return nodeLayers.isVisible(); }

    public void setVisible(boolean f) {
        nodeLayers.setVisible(f);
        edgeLayers.setVisible(f);
    }

    public void setNodesVisible(boolean f) { nodeLayers.setFlagged(f); }

    public boolean isNodeActive() { return nodeLayers.isActive(); }

    public Overlay getOverlay() { return overlay; }

    public void setOverlay(Overlay o) { overlay = o; }

    public void setLayersEnabled(boolean f) {
        nodeLayers.setEnabled(f);
        edgeLayers.setEnabled(f);
    }

    public boolean isNodeEnabled() { return nodeLayers.isEnabled(); }

    public void setLabelsVisible(boolean f) {
        nodeLayers.setLabelsVisible(f);
        edgeLayers.setLabelsVisible(f);
    }

    public boolean isNodeFlagged() { return nodeLayers.isFlagged(); }

    public void setMargin(int m) { margin = m; }

    public int getMargin() { return margin; }

    public void setEdgesEnabled(boolean f) { edgeLayers.setPainted(f); }

    public boolean isEdgesActive() { return edgeLayers.isSelected(); }

    /**
     * Paints the items that intersect the clip bounds widened by the margin.
     * When an overlay is set, it is filled first and passed on as a rendering hint.
     */
    public void paint(Graphics2D cg, PaintContext pc) 
    {
        // Keeps the caller's hint value so it can be put back after painting; it stays null when
        // there is no overlay.
        Object old = null;
        // A null clip means no clip is set, so the context's default area is used instead.
        Rectangle rv = cg.getClipBounds();
        
        if(rv == null)
            rv = pc.defaultClip();
        
        // Items whose bounds lie up to margin pixels outside the clip still pass the intersect
        // tests after this widening.
        rv.x -= this.margin;
        rv.y -= this.margin;
        rv.width += 2 * this.margin;
        rv.height += 2 * this.margin;
        
        final Overlay ov = this.overlay;
                
        if(ov != null) {
            // Receives the already widened rectangle; fillOverlay widens it once more for the
            // overlay's own bounds.
            fillOverlay(ov, pc, rv);
            
            old = cg.getRenderingHint(OverlayHints.KEY);
            // The hint is set only after filling, so renderers that read it through
            // getRenderedOverlay see the finished overlay.
            cg.setRenderingHint(OverlayHints.KEY, OverlayHints.hintFor(pc, ov) );
        }
        
        // false selects the node set and the node passes.
        paintLayers(pc, cg, rv, false);
        
        // Puts back the earlier value, possibly null, so the overlay hint does not stay on the
        // Graphics for later painting.
        if(ov != null)
            cg.setRenderingHint(OverlayHints.KEY, old);
    }

    /**
     * true selects the edge set with EdgeOnlyPass or EdgeLayerPass, false the node set with the
     * node passes. The branch is chosen by node-layer visibility in both cases. In flat mode every
     * item is passed to apply with layer -1; in layered mode the real layer is passed. Each loop
     * tests for both Edge and Node2, so either set may yield either kind.
     */
    private void paintLayers(PaintContext pc, Graphics2D cg, Rectangle rv, boolean selected)
    {
        final NodeIterable layers = selected ? getEdgeLayers() : getNodeLayers();
        
        // Flat mode: no layer numbers are computed and the start and end hooks never run.
        if(!isNodeLayerVisible()) 
        {
            LayerPass painter = selected
                    ? new EdgeOnlyPass(this, null)
                    : new NodeOnlyPass(this, null);
            
            if(!hasUserData()) 
            {
                Iterator it = layers.iterate(pc, 3);
                while(it.hasNext()) {
                    Object n = it.next();
                    
                    if(n instanceof Edge) {
                        EdgeView e = pc.edgeView( (Edge) n );
                        if(intersectsEdge(e, rv))
                            painter.apply(cg, -1, e);
                    }

                    if(n instanceof Node2) {
                        NodeView nv = pc.nodeView( (Node2) n );
                        if(intersectsNode(nv, rv))
                            
                            painter.apply(cg, -1, nv);
                    }
                }
                return;
            }
            
            Iterator it = layers.iterate(pc, 3);
            while(it.hasNext()) {
                Object n = it.next();
                if(n instanceof Edge) {
                    Edge ei = (Edge) n;
                    
                    EdgeView e = pc.edgeView((Edge) n);
                    
                        // With user data set, getEdgeLock returns that shared object, so the
                        // intersect test and the painting of every item are serialized on one
                        // monitor. The view itself is fetched before the lock is taken.
                        synchronized(this.getEdgeLock(ei)) {
                            if(intersectsEdge(e, rv))
                                painter.apply(cg, -1, e);
                        }
                }
                
                if(n instanceof Node2) {
                    Node2 ni = (Node2) n;
                    
                    NodeView nv = pc.nodeView(ni);
                    
                    synchronized(this.getNodeLock(ni))
                    {
                        if(intersectsNode(nv, rv))
                            painter.apply(cg, -1, nv);
                    }
                }
            }
        } else {

            // items are painted by layer; the start and end hooks run whenever the layer changes
            LayerPass painter = selected
                    ? new EdgeLayerPass(this, null)
                    : new NodeLayerPass(this, null);
            
            if(!hasUserData()) 
            {
                // -1 means no layer is open yet; the getLayer methods shown here return 0 or more,
                // so -1 never equals a real layer.
                int last = -1;
                Iterator it = layers.iterate(pc, 3);
                while(it.hasNext()) {
                    Object n = it.next();

                    boolean isEdge = n instanceof Edge;
                    
                    if(isEdge) {
                        Edge ei = (Edge) n;
                        
                        EdgeView e = pc.edgeView(ei);

                        if(intersectsEdge(e, rv)) {
                            int l = getLayer(pc, ei);
                            // The hooks fire on every change of layer, not once per layer: items
                            // at layers 0,0,1,0 give start 0, end 0, start 1, end 1, start 0, and
                            // finally end 0 after the loop.
                            if(l != last) {
                                if(last > -1) {
                                    onLayerEnd(cg, last, selected);
                                }

                                onLayerStart(cg, l, selected);
                            }
                            
                            painter.apply(cg, l, e);
                            
                            last = l;
                        }
                    }

                    if(n instanceof Node2) {
                        Node2 nx = (Node2) n;
                        
                        NodeView nv = pc.nodeView(nx);

                        if(intersectsNode(nv, rv)) {
                            int l = getLayer(pc, nx);
                            if(l != last) {
                                if(last > -1)
                                    onLayerEnd(cg, last, selected);

                                onLayerStart(cg, l, selected);
                            }
                            
                            painter.apply(cg, l, nv);
                            
                            last = l;
                        }
                    }
                }
                // Closes the layer still open after the last item; nothing is closed when no item
                // intersected.
                if(last > -1)
                    onLayerEnd(cg, last, selected);
                
            } else {
                int last = -1;
                Iterator it = layers.iterate(pc, 3);
                while(it.hasNext()) {
                    Object n = it.next();
                    if(n instanceof Edge) {
                        Edge ei = (Edge) n;
                        
                        EdgeView e = pc.edgeView(ei);
                        
                        synchronized(this.getEdgeLock(ei)) {
                            if(intersectsEdge(e, rv)) {
                                int l = getLayer(pc, ei);
                                if(l != last) {
                                    if(last > -1)
                                        onLayerEnd(cg, last, selected);

                                    onLayerStart(cg, l, selected);
                                }
                                
                                painter.apply(cg, l, e);
                
                                last = l;
                            }
                        }
                    }
                    
                    if(n instanceof Node2) {
                        Node2 ni = (Node2) n;
                        
                        NodeView nv = pc.nodeView(ni);
                        
                        synchronized(this.getNodeLock(ni)) {
                            if(intersectsNode(nv, rv)) {
                                int l = getLayer(pc, ni);
                                if(l != last) {
                                    if(last > -1)
                                        onLayerEnd(cg, last, selected);

                                    onLayerStart(cg, l, selected);
                                }
                                
                                painter.apply(cg, l, nv);
                
                                last = l;
                            }
                        }
                    }
                } if(last > -1)
                    onLayerEnd(cg, last, selected);
            }
        }
    }
    
    /**
     * Empty hook for subclasses, called only in layered mode; every call is later matched by
     * onLayerEnd with the same layer and selected flag.
     */
    protected void onLayerStart(Graphics2D cg, int l, boolean selected)
    {
    }

    protected void onLayerEnd(Graphics2D cg, int l, boolean selected)
    {
    }

    protected void paintNodeAt(Graphics2D cg, int i, NodeView node) { 
        paintNode(cg, node);
    }

    /**
     * Goes to drawEdge, which calls EdgeView.draw, whereas drawEdgeAt goes to paintEdge, which
     * calls EdgeView.paint.
     */
    protected void paintEdgeAt(Graphics2D cg, int l, EdgeView edge) {
        drawEdge(cg, edge);
    }             

    protected void drawNodeAt(Graphics2D cg, int l, NodeView node) { 
        drawNode(cg, node);
    }
    
    protected void drawEdgeAt(Graphics2D cg, int l, EdgeView edge) {
        paintEdge(cg, edge);

    }             

    /**
     * An edge sits on the deeper of its two endpoints: with the source at 1 and the target at 3,
     * the edge's layer is 3.
     */
    protected int getLayer(PaintContext pc, Edge e)
    {
        return Math.max(getLayer(pc, e.getSource()), getLayer(pc, e.getTarget()));
    }
    
    /**
     * Counts steps up the ShadeRule parent chain until a parent is in a different group, comparing
     * groups with !=; without a rule the result is 0. Example: A and its parent B share a group,
     * but B's parent is in another group, so the result is 1. A node whose parent is null also
     * gets 1, because the loop still steps once to null. A node whose parent is in another group
     * gets 0.
     */
    protected int getLayer(PaintContext pc, Node2 node)
    {
        int l = 0;
        
        final ShadeRule sr = pc.shadeRule();
        
        if(sr != null) 
        {
            while(node != null) {
                Node2 parent = sr.parentOf(node);
                if(parent != null && parent.getGroup() != node.getGroup())
                    break;
                node = parent;
                l++;
            }
        }

        return l;
    }

    /**
     * Clears the overlay and gives it corner bounds. minX, minY, maxX and maxY are each pushed out
     * by margin again, so (90,40,220,100) gives (80,30,320,150). If the overlay then reports size
     * 0, filling stops and it stays empty. Otherwise every edge from the context's edge iterator,
     * not the edge layer set, is tested against rv and added when it intersects.
     */
    protected void fillOverlay(Overlay o, PaintContext pc, Rectangle2D rv)
    {
        o.clear();
        
        o.setBounds(
                rv.getMinX() - this.margin, 
                rv.getMinY() - this.margin, 
                rv.getMaxX() + this.margin, 
                rv.getMaxY() + this.margin);
        
        if(o.size() == 0)
            return;
        
        ItemIterator it = pc.edgeIterator();

        while(it.hasNext()) {
            EdgeView ev = pc.edgeView(it.current());
            if(intersectsEdge(ev, rv) )
                ev.addTo(o);

            // The iterator moves only through advance, so this call must run on every pass,
            // including edges that do not intersect.
            it.advance();
        }
    } 
    
    /**
     * Returns the overlay stored in the rendering hint if it belongs to the edge of the given view.
     * 
     * @param view the edge view
     * @param g the graphics holding the hint
     * @return the overlay, or null
     */
    
    public static Overlay getRenderedOverlay(EdgeView view, Graphics2D g)
    {
        Overlay overlay = null;
        
        if(view == null || view.getEdge() == null)
            return null;
        
        // The cast assumes that any value stored under OverlayHints.KEY is an OverlayHint. The
        // keys are compared with ==.
        OverlayHint hint = (OverlayHint) g.getRenderingHint(OverlayHints.KEY );
        
        if(hint != null) {
            if(hint.key() == view.getEdge().getKey())
                overlay = hint.overlay();
        }
        
        return overlay;
    }

    public void setEdgesVisible(boolean selected) {
        edgeLayers.setFlagged(selected);
    }

    public boolean isEdgeFlagged() {
        return edgeLayers.isActive();
    }

    /**
     * Reuses the rectangle held by RenderContext.getInstance() instead of allocating one per node.
     * Width and height are set to -1 first: if getBounds leaves them unset, the rectangle is empty
     * and intersects returns false.
     */
    protected boolean intersectsNode(NodeView nv, Rectangle2D r0) {
        Rectangle2D.Double nr = RenderContext.getInstance().rect;
        nr.height = nr.width = -1;
        nv.getBounds(nr);

        return nr.intersects(r0.getX(), r0.getY(), r0.getWidth(), r0.getHeight());
    }

    protected boolean intersectsEdge(EdgeView ev, Rectangle2D r0) {
        return ev.intersects(r0);
    }

    /**
     * Follows the same clip widening as paint but sets no overlay hint, and walks the edge set
     * with the edge passes.
     */
    public void paintSelection(Graphics2D cg, PaintContext pc) {
        Rectangle rv = cg.getClipBounds();

        if(rv==null) {
            rv = pc.defaultClip();
        }

        rv.x -= this.margin;
        rv.y -= this.margin;
        rv.width += 2 * this.margin;
        rv.height += 2 * this.margin;
        
        paintLayers(pc, cg, rv, true);
    }

    protected void paintNode(Graphics2D cg, NodeView node) {
        node.paint(cg);
    }

    protected void drawEdge(Graphics2D cg, EdgeView edge) {
        edge.draw(cg);
    }

    protected void drawNode(Graphics2D cg, NodeView nv) {
        nv.drawOutline(cg);
    }   

    protected void paintEdge(Graphics2D cg, EdgeView edge) {
        edge.paint(cg);
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object d) {
        userData = d;
    }

    protected boolean hasUserData() {
        return getUserData() != null;
    }

    /**
     * Returns the shared user data when set, so all items lock on one object; otherwise each edge
     * locks on itself. getNodeLock follows the same rule for nodes.
     */
    protected Object getEdgeLock(Edge ei) {
        Object d = getUserData();
        return d == null ? ei : d;
    }

    protected Object getNodeLock(Node2 ni) {
        Object d = getUserData();
        return d == null ? ni : d;

    }
}
