/*
 * Collects the attributes of an edge's graphics list and the coordinates of its Line points, then
 * in finish turns them into one new edge realizer, which getEdgeView and getResult both return.
 * The Line child parser appends each point to a list that reset clears, so one instance can be
 * reused edge after edge when reset is called between them.
 */
package app.graph.layout;

import app.graph.ColorFormat;
import app.table.ArcEdgeView;
import app.table.ArrowType;
import app.table.BezierEdgeView;
import app.table.ClassRefs;
import app.table.DashedStroke;
import app.table.EdgeView;
import app.table.QuadCurveEdgeView;
import app.table.SmoothBendsEdgeView;
import app.table.SplineEdgeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Parser of an edge's "graphics" list (the reverse of EdgeWriter): builds a new edge realizer with
 * the list's type (or registered configuration), line, arrows and the bends of its "Line" point list.
 */
public class EdgeGraphicsParser extends ElementParser {
    /**
     * Each entry is {x, y} for one Line point, in the order the points are reported.
     */
    private final List points = new ArrayList();
    private EdgeView view;

    public EdgeGraphicsParser() {
        ElementParser line = new ElementParser() {
            // Runs as the nested point parser reports a point; appending keeps the file's point
            // order.
            public void onComponentChanged(ElementParser point) {
                points.add(new double[] {point.getDouble("x"), point.getDouble("y")});
            }
        };
        // Line accepts point children, whose x and y reach points through the callback above.
        line.setProperty("point", new ElementParser());
        setProperty("Line", line);
    }

    public void reset() {
        // Clearing points matters on reuse; otherwise the previous edge's points would become
        // bends of the next one.
        super.reset();
        points.clear();
    }

    public void finish() {
        String type = getString("type");
        // The type key decides first; only when it names none of the four curve kinds are a
        // registered custom configuration, then the presence of smoothBends, then a plain EdgeView
        // tried.
        if ("arc".equals(type)) {
            ArcEdgeView arc = new ArcEdgeView();
            // Any arcType other than fixedHeight, including a missing one, gives FIXED_RATIO; a
            // missing height or ratio keeps the arc's own value.
            arc.setArcType("fixedHeight".equals(getString("arcType")) ? ArcEdgeView.FIXED_HEIGHT : ArcEdgeView.FIXED_RATIO);
            arc.setHeight((float) getDouble("arcHeight", arc.getHeight()));
            arc.setRatio((float) getDouble("arcRatio", arc.getRatio()));
            view = arc;
        } else if ("spline".equals(type)) {
            view = new SplineEdgeView();
        } else if ("bezier".equals(type)) {
            view = new BezierEdgeView();
        } else if ("quadCurve".equals(type)) {
            QuadCurveEdgeView quad = new QuadCurveEdgeView();
            quad.setStraightness(getDouble("quadCurveStraightness", quad.getStraightness()));
            view = quad;
        } else if (ClassRefs.getRegistry().getConfigNames().contains(getString("customconfiguration"))) {
            view = new ClassRefs(getString("customconfiguration"));
        } else if (attributes.containsKey("smoothBends")) {
            SmoothBendsEdgeView smooth = new SmoothBendsEdgeView();
            smooth.setSmoothedBends(getBoolean("smoothBends"));
            view = smooth;
        } else {
            view = new EdgeView();
        }
        // A missing width gives 1.
        view.setLineType(DashedStroke.of(LineStyleNames.styleOf(getString("style")), (float) getDouble("width", 1)));
        // A missing or unparsable fill leaves the realizer's own line colour.
        if (ColorFormat.parse(getString("fill")) != null) {
            view.setLineColor(ColorFormat.parse(getString("fill")));
        }
        view.setSourceArrow(arrow(getString("sourceArrow")));
        view.setTargetArrow(arrow(getString("targetArrow")));
        view.setReversedPathRendering(getBoolean("reversedPathRendering"));
        // The first and last points are the node centres, the ones between are the bends.
        for (int i = 1; i < points.size() - 1; i++) {
            // With four points i runs over 1 and 2, giving two bends; two or fewer points give
            // none.
            double[] p = (double[]) points.get(i);
            view.addBend(p[0], p[1]);
        }
    }

    /**
     * Reverse lookup in EdgeWriter's arrow-name table by linear scan; a null or unknown name
     * matches no value and yields ArrowType.NONE.
     */
    private static ArrowType arrow(String name) {
        for (Iterator it = EdgeWriter.arrowNames.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry e = (Map.Entry) it.next();
            if (e.getValue().equals(name)) {
                return (ArrowType) e.getKey();
            }
        }
        return ArrowType.NONE;
    }

    /**
     * Null until finish has run.
     */
    public EdgeView getEdgeView() {
        return view;
    }

    public Object getResult() {
        return view;
    }
}
