/*
 * Tests how a Canvas navigates. Key bindings zoom and pan it, and pixels convert to world
 * coordinates. Layers are painted under zoom, and zoom is animated through ZoomTween and
 * animateZoom. ScrollAnimator and NodeMover steps are checked, as is auto-scrolling while a drag
 * is held near the border. Overview keys work only when a client property allows them. The
 * animated cases poll the event thread for up to two seconds.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class CanvasNavigationTest {
    static { System.setProperty("java.awt.headless", "true"); }

    private static final double EPS = 1e-9;

    /** Runs what the canvas binds to the key stroke while it has the focus. */
    static void key(Canvas c, String stroke) {
        // The stroke's action is found through the input and action maps and fired directly with a
        // null event, so no real key event is needed.
        c.getActionMap().get(c.getInputMap().get(KeyStroke.getKeyStroke(stroke))).actionPerformed(null);
    }

    @Test
    public void keysZoomAndPanTheCanvas() {
        Canvas c = new Canvas(null);
        key(c, "typed +");
        // From zoom 1, one + doubles the zoom to 2.
        assertEquals(2, c.getZoom(), EPS);
        // A + followed by a - returns to 2, so each key scales by the same factor in either
        // direction.
        key(c, "typed +");
        key(c, "typed -");
        assertEquals(2, c.getZoom(), EPS);
        // a pan step of 20 view pixels is 10 world units at zoom 2
        key(c, "RIGHT");
        key(c, "DOWN");
        key(c, "DOWN");
        // One step right and two steps down, at 10 world units each, give a centre of (10, 20).
        assertEquals(new Point2D.Double(10, 20), c.getViewCenter());
        key(c, "LEFT");
        key(c, "UP");
        // Left and up each undo one step: (10, 20) becomes (0, 10).
        assertEquals(new Point2D.Double(0, 10), c.getViewCenter());
    }

    @Test
    public void zoomKeepsTheCentreAndConvertsPixelsToWorld() {
        Canvas c = new Canvas(null);
        c.setSize(200, 100);
        c.setPosition(10, 20);
        c.setZoom(2);
        // At size 200x100 and position 10,20 the centre is (10 + 100, 20 + 50) = (110, 70), and
        // zoom 2 keeps it.
        assertEquals(new Point2D.Double(110, 70), c.getCenter());
        // At zoom 2 the view spans 100x50 world units about that centre. So x pixel 0 is 110 − 50
        // = 60, x pixel 100 is 60 + 50 = 110, and y pixel 100 is 70 − 25 + 50 = 95.
        assertEquals(60, c.toWorldX(0), EPS);
        assertEquals(110, c.toWorldX(100), EPS);
        assertEquals(95, c.toWorldY(100), EPS);
    }

    @Test
    public void drawablesArePaintedAtZoomAndViewPoint() {
        Canvas c = new Canvas(null);
        c.setSize(50, 50);
        c.setPosition(10, 10);
        c.setZoom(2);
        // The layer paints a 5x5 red square at world (25, 25), which covers 10x10 pixels at zoom
        // 2.
        c.addLayer(new Edge() {
            public void paint(java.awt.Graphics2D g) {
                g.setColor(java.awt.Color.red);
                g.fill(new java.awt.Rectangle(25, 25, 5, 5));
            }
            public java.awt.Rectangle getBounds() {
                return new java.awt.Rectangle(25, 25, 5, 5);
            }
        });
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(50, 50, java.awt.image.BufferedImage.TYPE_INT_RGB);
        c.paint(img.createGraphics());
        // view point (22.5, 22.5) after zooming about the centre: world 25 is pixel 5
        assertEquals(0xffffff, img.getRGB(4, 4) & 0xffffff);
        // The centre 35 less half of 25 world units gives 22.5, and (25 − 22.5) × 2 = 5. The
        // square spans pixels 5..15, so pixels 4 and 16 are outside it and pixels 6 and 14 inside.
        assertEquals(0xff0000, img.getRGB(6, 6) & 0xffffff);
        assertEquals(0xff0000, img.getRGB(14, 14) & 0xffffff);
        assertEquals(0xffffff, img.getRGB(16, 16) & 0xffffff);
    }

    @Test(expected = IllegalArgumentException.class)
    public void zoomMustBePositive() {
        // Zero scale is refused with IllegalArgumentException.
        new Canvas(null).setZoom(0);
    }

    @Test
    public void zoomTweenInterpolatesInLog2Space() {
        Canvas c = new Canvas(null);
        ZoomTween t = new ZoomTween(c, 4, null, 100, null);
        t.start();
        // Halfway from zoom 1 to 4 in log2 space is 2^(0 + 2 × 0.5) = 2, where a linear blend
        // would give 2.5.
        t.setProgress(0.5);
        assertEquals(2, c.getZoom(), EPS);
        t.setProgress(1);
        assertEquals(4, c.getZoom(), EPS);
    }

    @Test
    public void animatedZoomEndsAtItsTarget() throws Exception {
        final Canvas c = new Canvas(null);
        final double[] z = new double[1];
        c.animateZoom(4, 40);
        // Polls every 20 ms for up to two seconds, reading the zoom through invokeAndWait on the
        // event thread.
        for (long end = System.currentTimeMillis() + 2000; z[0] != 4 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    z[0] = c.getZoom();
                }
            });
        }
        assertEquals(4, z[0], EPS);
    }

    @Test
    public void scrollAnimatorCoversItsFractionThenSnaps() throws Exception {
        final Canvas c = new Canvas(null);
        final List xs = new ArrayList();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ScrollAnimator a = new ScrollAnimator(new Diagram(c));
                // The target is (100, 8) with fraction 0.5, so each tick covers half the remaining
                // distance and the first tick reaches (50, 4).
                a.animateTo(100, 8, 0.5);
                a.actionPerformed(null);
                xs.add(c.getPosition());
                // The next ticks keep halving the remaining x distance: 50, then 25, then 12.5,
                // then 6.25.
                a.actionPerformed(null);
                a.actionPerformed(null);
                a.actionPerformed(null);
                a.actionPerformed(null);
                xs.add(c.getPosition());
            }
        });
        assertEquals(new Point2D.Double(50, 4), xs.get(0));
        // 6.25 left, then 3.125 < 5 pixels: snaps to the target
        assertEquals(new Point2D.Double(100, 8), xs.get(1));
    }

    @Test
    public void nodeMoverStepsAlongTheDirectionKeepingTheGrabOffset() {
        Canvas c = new Canvas(null);
        c.setPosition(5, 5);
        NodeMover m = new NodeMover(c, 15, 25);
        // Direction (3, 4) normalises to (0.6, 0.8), and one tick moves the position by a step of
        // √5 along it.
        m.setDirection(3, 4);
        m.start();
        m.actionPerformed(null);
        double step = Math.sqrt(5);
        assertEquals(5 + 0.6 * step, c.getPosition().getX(), EPS);
        assertEquals(5 + 0.8 * step, c.getPosition().getY(), EPS);
        // The target point keeps the grab offset: y 25 less position y 5 is 20.
        assertEquals(c.getPosition().getY() + 20, m.getTargetPoint().getY(), EPS);
        // While the mover runs, its listener is the canvas's first drawable, and stop removes it.
        assertSame(m.getListener(), c.drawables().next());
        m.stop();
        assertEquals(false, c.drawables().hasNext());
    }

    @Test
    public void aDragHeldAtTheBorderOfAnInstalledToolsViewScrollsIt() throws Exception {
        final Canvas c = new Canvas(null);
        c.setSize(200, 100);
        c.setZoom(2);
        final List drags = java.util.Collections.synchronizedList(new ArrayList());
        new MouseRouter() {
            public void mouseDragged(MouseEvent e) {
                drags.add(e.getPoint());
            }
        }.install(c);
        // 30 pixels right of the 20 pixel border band: 5 world units per tick at zoom 2
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, 1, 0, 210, 50, 0, false, 1));
        for (long end = System.currentTimeMillis() + 2000; drags.size() < 3 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        final Point2D[] origin = new Point2D[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The release is dispatched on the event thread to end the replay, and the origin
                // is read in the same run so it matches the drag count.
                c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 2, 0, 210, 50, 1, false, 1));
                origin[0] = c.getOrigin();
            }
        });
        // the origin starts at 50 and moves 5 per replayed drag
        assertEquals(50 + 5 * (drags.size() - 1), origin[0].getX(), EPS);
        assertEquals(true, drags.size() >= 3);
        // Replayed drags carry the original point (210, 50).
        assertEquals(new java.awt.Point(210, 50), drags.get(2));
    }

    @Test
    public void overviewKeysWorkOnlyWhenAllowed() {
        Canvas c = new Canvas(null);
        Diagram d = new Diagram(c);
        OverviewKeyHandler h = new OverviewKeyHandler(d);
        KeyEvent plus = new KeyEvent(d, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ADD, '+');
        // Without the client property the key is ignored and the zoom stays at 1.
        h.keyPressed(plus);
        assertEquals(1, c.getZoom(), EPS);
        d.putClientProperty("Overview.AllowKeyboardNavigation", Boolean.TRUE);
        h.keyPressed(plus);
        // Once allowed, + multiplies the zoom by 1.25 and - brings it back to 1.
        assertEquals(1.25, c.getZoom(), EPS);
        h.keyPressed(new KeyEvent(d, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SUBTRACT, '-'));
        assertEquals(1, c.getZoom(), EPS);
    }
}
