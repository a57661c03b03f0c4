package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.reflect.UndoAction;
import org.junit.Test;

public class UndoHistoryTest {

    private static final StringBuilder LOG = new StringBuilder();

    private static UndoAction step(final String name) {
        return new UndoAction() {
            public void undo() {
                LOG.append('-').append(name);
            }

            public void redo() {
                LOG.append('+').append(name);
            }
        };
    }

    @Test
    public void limitDropsOldestAndPushClearsRedo() {
        LOG.setLength(0);
        UndoHistory h = new UndoHistory();
        h.setLimit(2);
        UndoAction a = step("a");
        h.push(a);
        h.push(step("b"));
        h.push(step("c"));
        assertEquals(2, h.size());
        assertEquals(false, h.contains(a));
        h.undo();
        h.undo();
        h.undo();
        h.redo();
        h.push(step("d"));
        assertEquals(false, h.canRedo());
        assertEquals("-c-b+b", LOG.toString());
        h.undo();
        h.undo();
        assertNull(h.getCurrent());
    }
}
