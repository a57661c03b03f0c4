package svg.export;

import app.table.ChainHelper;

import java.util.ArrayList;

import org.apache.batik.svggen.SVGStylingAttributes;
import org.apache.batik.svggen.SVGSyntax;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Utility class that collects styling attributes into a single
 * <code>style</code> attribute.
 */
final class StyleInliner implements SVGSyntax {
  private static final String keyValueSeparator = ":";
  private static final String declarationSeparator = ";";
  private static final String spaceSeparator = " ";

  private static final long styleKey;
  static { long key = ChainHelper.combine(412716855896839320L, 6685518090421698581L, null).advance(66921590227676L); styleKey = key; }

  /**
   * Moves all styling attributes of the node and its descendants into
   * the <code>style</code> attribute of their element. So attributes like
   * <code>fill="yellow" stroke="black"</code> are transformed into
   * <code>style="fill:yellow; stroke:black;"</code>. If
   * <code>pixelBoundFontSize</code> is set, a font size ending in a digit
   * gets the suffix <code>px</code>.
   */
  public static void inlineStyles(Node root, boolean pixelBoundFontSize)
  {
    // Result is never read.
    long key = styleKey ^ 0x582606B30C17L;

    NamedNodeMap attributes = root.getAttributes();
    if (attributes != null) {
      Element element = (Element) root;
      StringBuffer styleBuffer = new StringBuffer();
      int length = attributes.getLength();
      ArrayList attrsToRemove = new ArrayList(length);

      for (int i = 0; i < length; i++) {
        Attr attr = (Attr) attributes.item(i);
        String name = attr.getName();
        // Only attributes in Batik's styling set move into the style attribute; all others stay
        // where they are.
        if (SVGStylingAttributes.set.contains(name)) {
          styleBuffer.append(name);
          styleBuffer.append(keyValueSeparator);
          String value = attr.getValue();
          styleBuffer.append(value);
          if (pixelBoundFontSize && "font-size".equals(name)) {
            // A font size like "12" becomes "12px", while "12pt" or "1em" is left as is. An empty
            // value would throw here.
            if (Character.isDigit(value.charAt(value.length() - 1))) {
              styleBuffer.append("px");
            }
          }
          styleBuffer.append(declarationSeparator);
          styleBuffer.append(spaceSeparator);
          // Names are collected first and removed after the loop, because removing while indexing
          // the live attribute map would shift the indices.
          attrsToRemove.add(attr.getName());
        }
      }

      // Elements without any styling attribute get no style attribute at all.
      if (styleBuffer.length() > 0) {
        // Trim drops the space after the last ";", e.g. "fill:yellow; stroke:black;".
        element.setAttributeNS(null, "style", styleBuffer.toString().trim());

        int size = attrsToRemove.size();
        for (int i = 0; i < size; i++) {
          element.removeAttribute((String) attrsToRemove.get(i));
        }
      }
    }

    NodeList children = root.getChildNodes();
    int clen = children.getLength();
    // Recurses over all children; text and other nodes without attributes are just passed through.
    for (int i = 0; i < clen; i++) {
      Node child = children.item(i);
      inlineStyles(child, pixelBoundFontSize);
    }
  }

  private StyleInliner() {}
}
