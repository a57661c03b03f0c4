/*
 * Reads DOM text nodes into TextContent values and writes String values with CR LF line breaks
 * turned into LF. convertNode builds the value, and transferNode stores it on the parse source
 * only for text nodes. On the write side, write handles only String values, calls writeNormalized,
 * and then marks the context as handled.
 */
package svg.export;

import app.io.xml.parse.NodeConverter;
import app.io.xml.parse.ParseContext;
import app.io.xml.parse.ParseException;
import app.io.xml.parse.ParseSource;
import app.io.xml.write.ReadContext;
import app.io.xml.write.TextSink;
import app.io.xml.write.ValueWriter;
import app.io.xml.write.WriteContext;
import app.io.xml.write.WriteException;
import app.table.ChainHelper;
import svg.export.content.TextContent;

import java.io.StringReader;

import org.w3c.dom.Node;

/**
 * Converts DOM text nodes into {@link TextContent} values and writes
 * string values with CR LF line breaks normalized to LF.
 */
class TextNodeConverter implements NodeConverter, ValueWriter {
  private static final long key;
  static { long value = ChainHelper.combine(7374694964610235555L, 1531409431144217428L, null).advance(207810879902866L); key = value; }

  /**
   * With a private constructor, no other class can create an instance.
   */
  private TextNodeConverter() { }

  public Object convertNode(Node node, ParseContext parseContext) {
    TextContent textContent = null;
    if (node != null && node.getNodeType() == Node.TEXT_NODE) {
      String value = node.getNodeValue();
      textContent = new TextContent(new StringReader(value));
    }
    // Returns null for null input and for any node that is not a text node.
    return textContent;
  }

  public void transferNode(ParseSource source) throws ParseException {
    Node node = source.getNode();
    if (node != null && node.getNodeType() == Node.TEXT_NODE) {
      source.setValue(convertNode(node, source.getParseContext()));
    }
  }

  public void writeNormalized(Object value, TextSink sink, WriteContext context) {
    long key = TextNodeConverter.key ^ 0x68A324684BECL;
    String stringValue = (String) value;
    // Example: "a\r\nb" becomes "a\nb". A lone CR is left unchanged.
    stringValue = stringValue.replaceAll( "\r\n", "\n" );
    sink.writeText(stringValue );
  }

  public void write(ReadContext rctx) throws WriteException {
    Object value = rctx.getValue();
    if (value instanceof String) {
      writeNormalized(value, rctx.getSink(), rctx.getWriteContext());
      // The handled flag is set only for Strings. Any other value leaves it untouched.
      rctx.setHandled(true);
    }
  }
}
