/*
 * Answers handler queries: unless an earlier listener has already handled the query, a new
 * LabelHandler is set as its handler whenever it reports it can handle the queried element.
 */
package graphml.io.handlers;

import a.i.a.d.HandlerQuery;
import a.i.a.d.HandlerQueryListener;

import org.w3c.dom.Element;

class LabelElementHandler implements HandlerQueryListener {

  private final ReaderHandlers outer;

  LabelElementHandler(ReaderHandlers outer) {
    this.outer = outer;
  }

  public void handle(HandlerQuery ctx) {
    Element labelEl = ctx.getElement();
    final LabelHandler labelHandler = new LabelHandler();
    if (!ctx.isHandled() && labelHandler.canHandle(labelEl)) {
      ctx.setHandler(labelHandler);
    }
  }
}
