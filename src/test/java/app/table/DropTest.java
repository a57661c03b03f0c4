/*
 * Drives drag-and-drop listeners directly with hand-built drop events. Their accept, reject and
 * complete calls are appended to one log, so each test compares the whole sequence of answers as a
 * string. The events need a DropTargetContext tied to the component, which context builds through
 * sun.misc.Unsafe reflection. The tests cover a canvas handing events to its DropHandler through
 * DropDispatcher, and a table-layout DropHandler inserting columns into a LayoutNode.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.graph.layout2.LayoutNode;
import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetListener;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import org.junit.Test;

/** Drops on a view, with drop events that record what the listener answers (no drop target exists headless). */
public class DropTest {

    /**
     * JUnit builds a new instance for each test, so each test starts with an empty log.
     */
    private final StringBuilder log = new StringBuilder();

    /** A drop target context for the component, built without the headless-refused DropTarget constructor. */
    private static DropTargetContext context(Component c) throws Exception {
        // allocateInstance creates the DropTarget and the context without running their
        // constructors. putObject then sets only the component and dropTarget fields that tie the
        // context to c.
        Class<?> unsafe = Class.forName("sun.misc.Unsafe");
        Field f = unsafe.getDeclaredField("theUnsafe");
        f.setAccessible(true);
        Object u = f.get(null);
        Method allocate = unsafe.getMethod("allocateInstance", Class.class);
        Method offset = unsafe.getMethod("objectFieldOffset", Field.class);
        Method put = unsafe.getMethod("putObject", Object.class, long.class, Object.class);
        Object target = allocate.invoke(u, DropTarget.class);
        put.invoke(u, target, offset.invoke(u, DropTarget.class.getDeclaredField("component")), c);
        Object context = allocate.invoke(u, DropTargetContext.class);
        put.invoke(u, context, offset.invoke(u, DropTargetContext.class.getDeclaredField("dropTarget")), target);
        return (DropTargetContext) context;
    }

    private DropTargetDragEvent drag(Component c, int x, int y) throws Exception {
        // The anonymous subclass writes acceptDrag or rejectDrag to the log instead of reaching a
        // drop target.
        return new DropTargetDragEvent(context(c), new Point(x, y), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
            public void acceptDrag(int action) {
                log.append("acceptDrag ");
            }

            public void rejectDrag() {
                log.append("rejectDrag ");
            }
        };
    }

    private DropTargetDropEvent drop(Component c, int x, int y) throws Exception {
        return new DropTargetDropEvent(context(c), new Point(x, y), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
            // getTransferable always returns the string "dropped". Each accept, reject and
            // completion call is logged, completion with its success flag.
            public Transferable getTransferable() {
                return new StringSelection("dropped");
            }

            public void acceptDrop(int action) {
                log.append("acceptDrop ");
            }

            public void rejectDrop() {
                log.append("rejectDrop ");
            }

            public void dropComplete(boolean success) {
                log.append("dropComplete ").append(success).append(' ');
            }
        };
    }

    @Test
    public void canvasHandsDragsAndDropsToItsHandler() throws Exception {
        Canvas view = new Canvas(new Graph());
        DropTargetListener target = new DropDispatcher(view);
        // No handler is set yet, so this drop is rejected, which gives the leading rejectDrop.
        target.drop(drop(view, 5, 5));
        view.setDropHandler(new DropHandler() {
            public boolean isDragAllowed(DropTargetDragEvent ev) {
                return true;
            }

            public boolean acceptDrag(DropTargetDragEvent ev) {
                // Drags are accepted only left of x 100, so the enter at 5 is accepted and the
                // move to 200 is rejected.
                return ev.getLocation().x < 100;
            }

            public boolean acceptDrop(DropTargetDropEvent ev) {
                return true;
            }

            public Object dragPayload(DropTargetDragEvent ev) {
                return null;
            }

            public Object dropPayload(DropTargetDropEvent ev) {
                try {
                    return ev.getTransferable().getTransferData(DataFlavor.stringFlavor);
                } catch (Exception e) {
                    return null;
                }
            }
        });
        target.dragEnter(drag(view, 5, 5));
        target.dragOver(drag(view, 200, 5));
        target.drop(drop(view, 5, 5));
        // The whole log: the early rejection, the two drag answers, then the accepted and
        // completed drop.
        assertEquals("rejectDrop acceptDrag rejectDrag acceptDrop dropComplete true ", log.toString());
    }

    @Test
    public void tableDropInsertsAColumnIntoAnEmptyTableAndCompletes() throws Exception {
        Graph graph = new Graph();
        LayoutNode table = new LayoutNode();
        table.setFrame(0, 0, 100, 100);
        graph.createNode(table);
        Canvas view = new Canvas(graph);
        app.graph.layout2.DropHandler handler = new app.graph.layout2.DropHandler(view);
        // This first drop comes before any drag has entered, so it is rejected.
        handler.drop(drop(view, 50, 50));
        // dragEnter and dragOver add nothing to the log here, so the log shows only the two drops.
        handler.dragEnter(drag(view, 50, 50));
        handler.dragOver(drag(view, 50, 50));
        handler.drop(drop(view, 50, 50));
        assertEquals("rejectDrop acceptDrop dropComplete true ", log.toString());
        assertEquals(1, table.getGroup().getChildCount());
        // The inserted column takes the handler's width.
        assertEquals(handler.getWidth(), table.getGroup().getChildAt(0).getWidth(), 0);
        // the preview is gone
        assertFalse(view.drawables().hasNext());

        // a second column dropped into the column's top margin band goes beside it, at the top level
        handler.dragEnter(drag(view, 8, 2));
        handler.dragOver(drag(view, 8, 2));
        handler.drop(drop(view, 8, 2));
        // The group now holds both columns side by side.
        assertEquals(2, table.getGroup().getChildCount());
    }
}
