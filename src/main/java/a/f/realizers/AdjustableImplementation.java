package a.f.realizers;

import app.table.ShapeConfig;

/** Painter part (key a.f.hU) that makes a configured realizer adjustable, see AdjustableRealizer. */
public abstract class AdjustableImplementation implements ShapeConfig {
}
