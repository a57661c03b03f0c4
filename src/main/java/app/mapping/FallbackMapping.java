/*
 * Edge constraint provider that prefers a delegate's value and otherwise falls back to a fixed
 * default.
 */
package app.mapping;

import app.layout.EdgeConstraint;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.util.DataProviderAdapter;

final class FallbackMapping extends DataProviderAdapter {
	private final EdgeConstraint defaultValue;
	private final DataProvider delegate;
	/**
	 * Self-loops get this constraint, built from code 0, in place of the default.
	 */
	private static final EdgeConstraint anySide = EdgeConstraint.create((byte) 0);

	FallbackMapping(EdgeConstraint defaultValue, DataProvider delegate) {
		this.defaultValue = defaultValue;
		this.delegate = delegate;
	}

	/**
	 * A non-null delegate result always wins; with no delegate, or a null result, the edge is
	 * checked for a self-loop.
	 */
	public Object get(Object edge) {
		if (delegate != null) {
			Object delegateResult = delegate.get(edge);
			if (delegateResult != null) {
				return delegateResult;
			}
		}

		return ((Edge) edge).isSelfLoop() ? anySide : defaultValue;
	}

	/**
	 * Static accessor that reads the delegate from another mapping instance.
	 */
	static DataProvider getDelegate(FallbackMapping mapping) {
		return mapping.delegate;
	}
}
