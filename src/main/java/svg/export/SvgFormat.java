package svg.export;

import app.table.PaintContext;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.batik.svggen.SVGGraphics2D;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Exports a graph to SVG: paints it with a GroupedPainter (one "g" element with an id per node and
 * edge, labels grouped by its mode) on batik's SVG graphics, moves the styling attributes into
 * style attributes and writes the document.
 */
public class SvgFormat {
    private static final int MARGIN = 10;
    private Document document;
    private SVGGraphics2D graphics;
    private GroupedPainter painter = new GroupedPainter();

    public String getDescription() {
        return "SVG Format";
    }

    public String getFileExtension() {
        return "svg";
    }

    /** The document of the export in progress. */
    public Document getDocument() {
        return document;
    }

    /** The graphics of the export in progress; it ignores anti-aliasing hints. */
    public SVGGraphics2D getGraphics() {
        return graphics;
    }

    /** Sets the painter of the exports, e.g. one in another mode or with decorating hooks. */
    public void setPainter(GroupedPainter painter) {
        this.painter = painter;
    }

    /** Paints graph into a new SVG document and returns its root element. */
    public Element createSvg(PaintContext graph) throws IOException {
        try {
            // A new document for each export; document and graphics then refer to the latest
            // export.
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            // A parser configuration failure reaches callers as the method's only checked
            // exception.
            throw new IOException(e.toString());
        }
        graphics = new NoAntialiasGraphics(document);
        Rectangle r = graph.getBounds();
        // The canvas is the graph's bounds plus MARGIN on each side: bounds of 200 by 100 give 220
        // by 120.
        graphics.setSVGCanvasSize(new Dimension(r.width + 2 * MARGIN, r.height + 2 * MARGIN));
        // Moves the bounds' corner to (MARGIN, MARGIN); a graph starting at x = -50 is shifted 60
        // to the right.
        graphics.translate(MARGIN - r.x, MARGIN - r.y);
        // Set before painting so the painter works against this export's document and graphics.
        painter.setFormat(this);
        // ClippedPainter's drawNode/drawEdge pass is the one that calls the views' full paint.
        painter.paintSelection(graphics, graph);
        Element root = graphics.getRoot();
        // Runs on the finished root so it reaches every painted element.
        StyleInliner.inlineStyles(root, true);
        return root;
    }

    /** Writes graph as plain SVG (UTF-8) to out, which is flushed, not closed. */
    public void writeCompressed(PaintContext graph, OutputStream out) throws IOException {
        // UTF-8 is explicit rather than the platform default. Flushing pushes the writer's
        // buffered characters into out, which stays open for the caller.
        Writer w = new OutputStreamWriter(out, "UTF-8");
        writeNode(createSvg(graph), w);
        w.flush();
    }

    /** Writes node and its subtree as XML. */
    public void writeNode(Node node, Writer out) throws IOException {
        if (node instanceof Element) {
            // Elements are written through the current export's graphics, so createSvg must have
            // run first; other nodes go through a plain transformer.
            graphics.stream((Element) node, out, false, false);
        } else {
            try {
                Transformer t = TransformerFactory.newInstance().newTransformer();
                // No XML declaration is written before the node.
                t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                t.transform(new DOMSource(node), new StreamResult(out));
            } catch (TransformerException e) {
                throw new IOException(e.toString());
            }
        }
    }
}
