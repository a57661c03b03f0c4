package a.f.realizers;

import app.table.hU;

/** Painter part (key a.f.hU) that makes a configured realizer adjustable, see AdjustableRealizer. */
public abstract class AdjustableImplementation implements hU {
}
