/*
 * Tests OrientationLayouter.prepare and finish on a single label node. prepare replaces the
 * label's LocationInfo and turns its box for the layout direction, using the orientation from the
 * graph's partition-orientation provider when present. finish must restore the original
 * LocationInfo and turn the box back, so prepare and finish are called as a pair per label.
 */
package layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.geom.OrientedBox;
import app.util.DataProviders;
import org.junit.Test;

public class OrientationLayouterTest {
    @Test
    public void aQuarterTurnRotatesTheLabelAndRestoreTurnsItsAnchor() {
        LayoutGraph g = new LayoutGraph();
        // A constant provider reporting orientation 1 and no mirroring; with it, prepare applies a
        // quarter turn.
        g.addDataProvider(OrientationLayouter.PARTITION_ORIENTATION_DPKEY, DataProviders.constant(new OrientationInfo() {
            public byte getOrientation() {
                return 1;
            }

            public boolean isMirrored(byte orientation) {
                return false;
            }
        }));
        LocationInfo original = new LocationInfo();
        original.setSide((byte) 16);
        original.setReference((byte) 2);
        // Box anchored at (10, 20), 30 wide, 10 high, with up vector (0, -1).
        LayoutNode label = new LayoutNode(new OrientedBox(10, 20, 30, 10, 0, -1), original);
        OrientationLayouter o = new OrientationLayouter();

        o.prepare(g, label, Direction.UP);
        LocationInfo turned = label.getLocationInfo();
        // prepare installs a new info object and leaves the original untouched, which lets finish
        // put the original back.
        assertNotSame(original, turned);
        assertTrue(turned.isRelativeAngle());
        assertEquals(3 * Math.PI / 2, turned.getAngle(), 1e-9);
        // UP turns RIGHT: a left-referenced label flips to the right side
        assertEquals(32, turned.getSide());
        // the quarter turn stands the 30x10 label on its side
        assertEquals(10, label.getWidth(), 1e-9);
        assertEquals(30, label.getHeight(), 1e-9);

        // After finish the anchor moves from (10, 20) to (20, -10), that is (x, y) to (y, -x), and
        // the size is 30x10 again.
        o.finish(g, label);
        assertSame(original, label.getLocationInfo());
        assertEquals(20, label.getBox().getAnchorX(), 1e-9);
        assertEquals(-10, label.getBox().getAnchorY(), 1e-9);
        assertEquals(30, label.getWidth(), 1e-9);
        assertEquals(10, label.getHeight(), 1e-9);
    }

    @Test
    public void withoutAnOrientationALabelTurnedToASideKeepsItsSize() {
        LayoutGraph g = new LayoutGraph();
        // No orientation provider is added to g, and the info has default flags.
        LayoutNode label = new LayoutNode(new OrientedBox(0, 10, 40, 10, 0, -1), new LocationInfo());
        OrientationLayouter o = new OrientationLayouter();
        // Turning to RIGHT without an orientation leaves the 40x10 size unchanged, before and
        // after finish.
        o.prepare(g, label, Direction.RIGHT);
        assertEquals(40, label.getWidth(), 1e-9);
        assertEquals(10, label.getHeight(), 1e-9);
        o.finish(g, label);
        assertEquals(40, label.getWidth(), 1e-9);
        assertEquals(10, label.getHeight(), 1e-9);

        // a reverse rotation on a side label is folded into the angle as its negation
        LocationInfo reversed = new LocationInfo();
        reversed.setSide((byte) 16);
        reversed.setAngleRotation((byte) 2);
        reversed.setAngle(Math.PI / 2);
        // A new node, since the first has already gone through prepare and finish.
        label = new LayoutNode(new OrientedBox(0, 10, 40, 10, 0, -1), reversed);
        o.prepare(g, label, Direction.UP);
        assertEquals(-Math.PI / 2, label.getLocationInfo().getAngle(), 1e-9);
        // the label keeps the direction that its original flags give
        assertEquals(-1, label.getBox().getUpX(), 1e-9);
    }
}
