/*
 * Holds a node, a value and a flag, read and written only through static accessors that take the
 * instance. Each setter returns what it stored, so it can be used inside an expression. Outside
 * this class, instances come from the AccessMarker constructor, whose argument is not used.
 */
package graphml.io.handlers;

import org.w3c.dom.Node;

class ParseState {
  private Node node;
  private Object value;
  private boolean flag;

  private ParseState() {}

  ParseState(AccessMarker marker) {
    this();
  }

  static boolean isFlag(ParseState state) {
    return state.flag;
  }

  static Node getNode(ParseState state) {
    return state.node;
  }

  static Object setValue(ParseState state, Object value) {
    state.value = value;
    return value;
  }

  static boolean setFlag(ParseState state, boolean flag) {
    state.flag = flag;
    return flag;
  }

  static Object getValue(ParseState state) {
    return state.value;
  }

  static Node setNode(ParseState state, Node node) {
    state.node = node;
    return node;
  }
}
