/*
 * Defines rendering-hint keys, each a HintKey that accepts only values of the class it is given,
 * plus fixed NamedToken values; node painters read them back from a Graphics2D. gradientsEnabled
 * builds on allowsShadows, so a graphics whose shadow-mode hint is the on token gets neither
 * shadows nor gradients.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Map;

/**
 * Custom rendering-hint keys and values for node painters, and tests on a graphics' hints.
 */
public final class RenderKeys {
    /** Holds the view's HintValue. */
    public static final RenderingHints.Key ANTIALIAS = new HintKey(1, HintValue.class);

    /**
     * Each HintKey needs its own id within this class, because RenderingHints.Key rejects a second
     * key of the same class and id; the shadow keys accept only NamedToken values.
     */
    public static final RenderingHints.Key KEY_SHADOW_MODE = new HintKey(2, NamedToken.class);

    public static final RenderingHints.Key KEY_SHADOW_DETAIL = new HintKey(3, NamedToken.class);

    public static final RenderingHints.Key KEY_SHADOW_STYLE = new HintKey(4, NamedToken.class);

    public static final RenderingHints.Key KEY_SHADOW_EXTRA = new HintKey(5, NamedToken.class);

    public static final RenderingHints.Key KEY_INHERITED = new HintKey(6, NamedToken.class);

    public static final Object VALUE_SHADOW_MODE_ON = new NamedToken("shadow mode on");

    public static final Object VALUE_SHADOW_DETAIL = new NamedToken("shadow detail low");

    public static final Object VALUE_SHADOW_STYLE = new NamedToken("shadow style plain");

    public static final Object VALUE_SHADOW_EXTRA = new NamedToken("shadow extras off");

    public static final Object VALUE_INHERITED = new NamedToken("inherited");

    private RenderKeys() {
    }

    /** Gradients are left out while painting a shadow or when speed is asked for. */
    public static boolean gradientsEnabled(Graphics2D g) {
        return allowsShadows(g)
            && !RenderingHints.VALUE_RENDER_SPEED.equals(g.getRenderingHint(RenderingHints.KEY_RENDERING));
    }

    /** No shadow is painted into a shadow. */
    public static boolean allowsShadows(Graphics2D g) {
        // The test is by identity, so only the VALUE_SHADOW_MODE_ON instance itself turns shadows
        // off; an unset hint (null) allows them.
        return g.getRenderingHint(KEY_SHADOW_MODE) != VALUE_SHADOW_MODE_ON;
    }

    public static void removeHint(Graphics2D g, RenderingHints.Key key) {
        // The hints are copied out, key is dropped and the whole map is written back, since
        // Graphics2D has no call to remove a single hint.
        Map hints = g.getRenderingHints();
        hints.remove(key);
        g.setRenderingHints(hints);
    }

    public static HintValue of(Graphics2D g) {
        Object v = g.getRenderingHint(ANTIALIAS);
        // Null when the hint is unset or holds another type.
        return v instanceof HintValue ? (HintValue) v : null;
    }

    private static final class HintKey extends RenderingHints.Key {
        private final Class type;

        HintKey(int id, Class type) {
            super(id);
            this.type = type;
        }

        public boolean isCompatibleValue(Object v) {
            // This check is what limits each key to values of the class given at construction.
            return type.isInstance(v);
        }
    }
}
