/*
 * Base for the arrow criteria; it holds the owning ArrowModule, and its package-level constructor
 * ignores the marker argument and delegates.
 */
package app.mapping;

import app.util.DataProviderAdapter;

class CriteriaBase extends DataProviderAdapter {

	private final ArrowModule outer;

	private CriteriaBase(ArrowModule outer) {
		this.outer = outer;
	}

	/* synthetic */CriteriaBase(ArrowModule outer, EdgeArrowMatchCriteria marker) {
		this(outer);
	}
}
