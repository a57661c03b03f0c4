package app.data;

import a.copy.CopyFactory;
import app.reflect.Visitor;

/**
 * The copy factory a layouter builds its working copy with; getCopy gives that copy graph.
 */
public interface GraphMapping extends CopyFactory {
    Visitor getCopy();
}
