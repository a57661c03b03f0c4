package app.example;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import app.graph.tree.GroupRealizer;
import app.reflect.Node2;
import app.table.Arrow;
import app.table.ArrowType;
import app.table.Canvas;
import app.table.DefaultNodeEditor;
import app.table.EdgeView;
import app.table.Graph;
import app.table.HandleTool;
import app.table.NodeRealizer;
import app.table.NodeTextMap;
import app.table.NodeView;
import app.table.ShapeNode;
import app.table.ShapeRealizer;
import app.table.TreeEditController;
import app.table.ViewCanvas;

/**
 * Starts the library: builds a small graph (nodes of several realizer kinds with labels, edges
 * with bends, arrows and labels) and shows it in a Canvas in a window with the editing mode
 * (HandleTool): click or box to select, drag to move, drag a handle to resize. A middle drag or
 * the arrow keys scroll, the mouse wheel or + and - zoom, a double click edits a node's text
 * (Enter stores it), a resting pointer shows the node's text as tool tip.
 */
public class Example {

    public static void main(String[] args) {
        // Builds and shows the window on the Swing event thread, where Swing components must be
        // created.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                show(build());
            }
        });
    }

    static Graph build() {
        Graph g = new Graph();
        Node2 a = node(g, new ShapeRealizer(ShapeNode.ROUNDED_RECTANGLE), 40, 40, "Start", new Color(255, 204, 0));
        Node2 b = node(g, new ShapeRealizer(ShapeNode.ELLIPSE), 260, 40, "Ellipse", new Color(153, 204, 255));
        Node2 c = node(g, new ShapeRealizer(ShapeNode.DIAMOND), 260, 220, "Diamond", new Color(204, 255, 204));
        Node2 d = node(g, new NodeRealizer(), 40, 220, "Configurable", new Color(255, 204, 204));
        Node2 e = node(g, new GroupRealizer(), 480, 130, "Group", new Color(230, 230, 230));
        edge(g, a, b, "plain", Arrow.STANDARD, new double[0]);
        edge(g, b, c, "delta", Arrow.DELTA, new double[0]);
        edge(g, c, d, "bent", Arrow.WHITE_DIAMOND, new double[] {190, 290, 100, 290});
        edge(g, d, a, "back", Arrow.CIRCLE, new double[] {10, 250, 10, 70});
        edge(g, b, e, "to group", Arrow.STANDARD, new double[] {420, 70, 420, 160});
        return g;
    }

    static Node2 node(Graph g, NodeView view, double x, double y, String text, Color fill) {
        // Every node gets the same 120 x 60 size; only position, text and colour vary.
        view.setFrame(x, y, 120, 60);
        view.setFillColor(fill);
        view.setText(text);
        return g.createNode(view);
    }

    static void edge(Graph g, Node2 s, Node2 t, String text, ArrowType head, double[] bends) {
        EdgeView view = new EdgeView();
        // bends holds x, y pairs. A trailing unpaired value is skipped, so {190, 290, 100, 290}
        // gives two bends and an empty array none.
        for (int i = 0; i + 1 < bends.length; i += 2) {
            view.addBend(bends[i], bends[i + 1]);
        }
        // Only the target end gets an arrow.
        view.setTargetArrow(head);
        view.setLabelText(text);
        g.createEdge(s, t, view);
    }

    static void show(Graph g) {
        Canvas canvas = new ViewCanvas(g);
        new HandleTool().install(canvas);
        new TreeEditController(new DefaultNodeEditor(), new NodeTextMap(g)).install(canvas);
        JFrame frame = new JFrame("Graph example");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(canvas, BorderLayout.CENTER);
        frame.getContentPane().add(new JLabel(" Click or box to select, drag to move or resize, double click edits; middle drag or arrows scroll, wheel or +/- zoom"), BorderLayout.SOUTH);
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
        // Runs after pack and setVisible, when the canvas has its final size to fit the content
        // to.
        canvas.fitContent();
    }
}
