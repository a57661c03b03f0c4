/*
 * Paints a graph node either as a plain filled-and-outlined box or by borrowing a Swing component
 * from a CellRenderer and painting it at the node's position. paintNode chooses between the two:
 * selected nodes get a box, and nodes smaller than a pixel are skipped. Otherwise the host Canvas
 * is found through a rendering hint or the item's PaintContext. The component is built from the
 * renderMap value for the item, attached to the canvas container through hostPanel, and double
 * buffering is switched off across its tree. It then paints translated to the node origin, and the
 * finally block undoes every step.
 */
package app.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;

import javax.swing.JComponent;

import app.reflect.NodeRenderer;
import app.reflect.RenderMap;

public class NodeCellRendererPainter extends NodePainter implements RenderHook {
    
    public static final NodeRenderer defaultRenderer = new DefaultNodeRenderer();
    
    private RenderMap renderMap;
    private CellRenderer cellRenderer;
    /**
     * A single panel reused for every component paint; it is attached to the host container only
     * while one node paints, under synchronized(this).
     */
    private final JComponent hostPanel;

    public NodeCellRendererPainter(CellRenderer rnd, RenderMap rm) {
        this.hostPanel = new HostPanel(this);

        this.cellRenderer = rnd;
        this.renderMap = rm;
    }

    public CellRenderer getCellRenderer() { return cellRenderer; }
    
    public RenderMap getRenderMap() { return renderMap; }

    /**
     * Fills with the primary colour, then outlines with the border colour; each step is skipped
     * when its colour is null. Coordinates are truncated to int, so x 10.7 becomes 10. drawRect
     * covers width+1 by height+1 pixels.
     */
    public void paintBox(NodeView nv, Graphics2D rc)
    {
        boolean selected = isHighlighted(nv, rc);
        
        Color c = getPrimaryColor(nv, selected);
        
        if(c != null) {
            rc.setColor(c);
            rc.fillRect((
                (int) nv.getX()), 
                (int) nv.getY(), 
                (int)nv.getWidth(), 
                (int)nv.getHeight() 
            );
        }
        
        Color b = getBorderColor(nv, selected);
        
        if(b != null) {
            rc.setColor(b);
            rc.drawRect((
                (int) nv.getX()), 
                (int) nv.getY(), 
                (int)nv.getWidth(), 
                (int)nv.getHeight() 
            );
        }
    }

    /**
     * The renderer gets the renderMap entry for the node's item as the value to show.
     */
    protected Component createNodeComponent(Canvas host, NodeView nv, boolean selected)
    {
        return cellRenderer.getNodeCellRendererComponent(host, nv, renderMap.get( nv.getItem() ), selected);
    }

    @Override
    protected void paintNode(NodeView nv, Graphics2D rc, boolean selected)
    {
        // A true selected flag skips the component path and falls through to paintBox.
        if(!selected) {
            // A node under one unit wide or high is not painted at all.
            if(nv.getHeight() < 1.0 || nv.getWidth() < 1.0)
                return;        
            
            {
                Component c = null;
                Host host = null;
                
                // The graphics hint's host takes priority; otherwise the host comes from the
                // item's user object, which must then be a PaintContext.
                HintValue hv = RenderKeys.of(rc);
                
                if(hv != null) {
                    host = hv.getHost();
                } else {
                    if(nv.getItem() != null && nv.getItem().getUserObject() != null) {
                        host = ((PaintContext) nv.getItem().getUserObject()).getHost();
                    }
                }
                
                Container container = null;
                Canvas canvas = null;
                
                // Only a Canvas host supplies a container that the component can be attached to;
                // any other host falls back to paintBox.
                if(host != null && host instanceof Canvas) {
                    container = ((Canvas)host).getContainer();
                    canvas = (Canvas) host;
                }
                
                if(canvas != null) {
                    synchronized(this) {
                        // The highlight state is recomputed here, because the selected parameter
                        // is always false in this branch.
                        c = createNodeComponent(canvas, nv, isHighlighted(nv, rc));
                        if(c == null || !(c instanceof JComponent)) {
                            paintBox(nv, rc);
                            return;
                        }
                    
                        double ox = nv.getX(), oy = nv.getY();

                        // With double buffering off across the tree, the component paints directly
                        // into rc instead of into an offscreen buffer.
                        disableDoubleBuffering((JComponent) c);

                        // the component is briefly attached to the host so that it can paint
                        container.add(this.hostPanel);
                        this.hostPanel.add(c);

                        // The component is laid out at (0,0), so translating by the node's origin
                        // places it on the node; the finally block reverses the translation and
                        // detaches everything even if painting throws.
                        rc.translate(ox, oy);

                        try {
                            c.setBounds(0, 0, (int) nv.getWidth(), (int) nv.getHeight());
                            c.validate();
                            c.paint(rc);
                        } finally {
                            rc.translate(-ox, -oy);
                            container.remove(this.hostPanel);
                            this.hostPanel.remove(c);

                            restoreDoubleBuffering((JComponent) c);
                        }
                    }
                } else {
                    paintBox(nv, rc);                    
                }
            }
            
            return;
        }

        paintBox(nv, rc);
    }

    /**
     * Marks each component that was double buffered with a client property, so that
     * restoreDoubleBuffering re-enables only those; it recurses through all JComponent children.
     */
    private void disableDoubleBuffering(JComponent jc)
    {
        if(jc.isDoubleBuffered()) {
            jc.putClientProperty("NodeCellRendererPainter.WAS_DOUBLE_BUFFERED", Boolean.TRUE);
            jc.setDoubleBuffered(false);
        }

        for(int i = jc.getComponentCount() -1 ; i >= 0 ; i--) {
            Component ic = jc.getComponent(i);
            if(ic instanceof JComponent) {
                disableDoubleBuffering((JComponent) ic);
            }
        }
    }

    private void restoreDoubleBuffering(JComponent jc)
    {
        if(jc.getClientProperty("NodeCellRendererPainter.WAS_DOUBLE_BUFFERED") == Boolean.TRUE) {
            jc.setDoubleBuffered(true);
            // The mark is removed so that a later disable and restore pair starts clean.
            jc.putClientProperty("NodeCellRendererPainter.WAS_DOUBLE_BUFFERED", null);
        }

        for(int i = jc.getComponentCount() -1 ; i >= 0 ; i--) {
            Component ic = jc.getComponent(i);
            if(ic instanceof JComponent) {
                restoreDoubleBuffering((JComponent) ic);
            }
        }
    }
}
