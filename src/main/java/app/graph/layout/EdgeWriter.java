/*
 * Serializes one edge view into the key-value attributes and nested sections of a GraphWriter.
 * write first records a type tag chosen by the view's class, along with class-specific data such
 * as straightness, custom configuration, serialized user data and style properties. It then writes
 * the line, arrow and arc settings, and ends with a Line section of point coordinates. The static
 * helpers turn arrow types, line styles and arc modes into the names written, with fallbacks for
 * values they do not know. arrowNames is filled when the class loads and is read by getArrowName.
 */
package app.graph.layout;

import app.util.Log;
import app.util.Serializers;
import app.util.ValueConverter;
import app.table.ArcEdgeView;
import app.table.BezierEdgeView;
import app.table.ClassRefs;
import app.table.DashedStroke;
import app.table.Graph;
import app.table.Label;
import app.table.NodeView;
import app.table.PathCursor;
import app.table.QuadCurveEdgeView;
import app.table.SmoothBendsEdgeView;
import app.table.SplineEdgeView;
import app.table.ArrowType;
import app.reflect.Edge;
import app.graph.GmlIOHandler;

import java.io.Externalizable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Writes one edge realizer. Values that match defaults are left out: width 1, style 0, no arrows,
 * null line color and no bends.
 */
public class EdgeWriter implements ElementWriter {
	/**
	 * Maps each predefined ArrowType to the name written for it; getArrowName consults it first,
	 * so a type missing here falls through to the custom-name or "standard" fallback.
	 */
	static Map arrowNames;
	static {
		arrowNames = new HashMap();
		arrowNames.put(ArrowType.DELTA, "delta");
		arrowNames.put(ArrowType.STANDARD, "standard");
		arrowNames.put(ArrowType.DIAMOND, "diamond");
		arrowNames.put(ArrowType.SHORT, "short");
		arrowNames.put(ArrowType.WHITE_DELTA, "white_delta");
		arrowNames.put(ArrowType.WHITE_DIAMOND, "white_diamond");
		arrowNames.put(ArrowType.NONE, "none");
		arrowNames.put(ArrowType.PLAIN, "plain");
		arrowNames.put(ArrowType.CONCAVE, "concave");
		arrowNames.put(ArrowType.CONVEX, "convex");
		arrowNames.put(ArrowType.CIRCLE, "circle");
		arrowNames.put(ArrowType.TRANSPARENT_CIRCLE, "transparent_circle");
		arrowNames.put(ArrowType.DASH, "dash");
		arrowNames.put(ArrowType.SKEWED_DASH, "skewed_dash");
		arrowNames.put(ArrowType.T_SHAPE, "t_shape");		
		arrowNames.put(ArrowType.CROWS_FOOT_ONE_OPTIONAL, "crows_foot_one_optional");
		arrowNames.put(ArrowType.CROWS_FOOT_MANY_OPTIONAL, "crows_foot_many_optional");
		arrowNames.put(ArrowType.CROWS_FOOT_ONE_MANDATORY, "crows_foot_one_mandatory");
		arrowNames.put(ArrowType.CROWS_FOOT_MANY_MANDATORY, "crows_foot_many_mandatory");		
		arrowNames.put(ArrowType.CROWS_FOOT_ONE, "crows_foot_one");
		arrowNames.put(ArrowType.CROWS_FOOT_MANY, "crows_foot_many");
		arrowNames.put(ArrowType.CROWS_FOOT_OPTIONAL, "crows_foot_optional");
		
	}
	
	
	/**
	 * The argument must be a Label whose edge belongs to a Graph; either cast throws
	 * ClassCastException otherwise.
	 */
	public void write(Object o, GraphWriter writer) throws IOException {

		final Label edgeRealizer = (Label) o;
		final Edge edge = edgeRealizer.getEdge();
		final Graph graph = (Graph)edge.getGraph();
		
		// The end node views supply the first and last points of the Line section, so those points
		// are the node centers.
		final NodeView sourceNode = graph.getRealizer(edge.source());
		final NodeView targetNode = graph.getRealizer(edge.target());
		
		// Only the first matching class in this chain is handled, so a view that is both an
		// ArcEdgeView and a ClassRefs gets type arc and none of the custom configuration, user
		// data or style properties.
		if (edgeRealizer instanceof ArcEdgeView) {
			writer.writeString("type","arc");
		} else if (edgeRealizer instanceof SplineEdgeView) {
			writer.writeString("type","spline");
		} else if (edgeRealizer instanceof BezierEdgeView) {
			writer.writeString("type","bezier");
		} else if ( edgeRealizer instanceof QuadCurveEdgeView) {
			writer.writeString("type","quadCurve");
			writer.writeAttribute("quadCurveStraightness", ((QuadCurveEdgeView)edgeRealizer).getStraightness());
		} else if (edgeRealizer instanceof ClassRefs) {
			ClassRefs adapter = (ClassRefs)edgeRealizer;
			writer.writeString("customconfiguration",adapter.getConfiguration());
			Object userDataObj = adapter.getUserData();
			if (userDataObj != null) {
				try {
					// Conversion runs before any key is written, so if it throws, neither
					// userdataclass nor userdata appears; the failure is only logged and writing
					// goes on.
					String enc = Serializers.getInstance().convertToString(userDataObj, userDataObj.getClass());
					writer.writeString("userdataclass", encodeClassName(userDataObj.getClass().getName()));
					writer.writeString("userdata", enc);
				} catch (Exception e) {
					Log.debug("Could not write userdata " + userDataObj + " " + e);
				}
			}
			Set styleProperties = adapter.getStyleProperties();
			// An empty style property set writes no styleproperties section.
			if (styleProperties.size() > 0) {
				writer.beginSection("styleproperties");
				Iterator it = styleProperties.iterator();
				while (it.hasNext()) {
					writer.beginSection("property");
					// The set's elements are treated as Map.Entry objects with String keys; any
					// other element type throws ClassCastException.
					Map.Entry entry = (Map.Entry)it.next();
					writer.writeString("name", (String)entry.getKey());
					Object value = entry.getValue();
					// A null value leaves a property section that holds only its name.
					if (value != null) {
					ValueConverter vc = Serializers.getInstance().getConverter(value.getClass());
					
						// A registered converter wins; an Externalizable value is written in
						// binary form only when no converter exists, and a value with neither is
						// logged and leaves only the name.
						if (vc != null) {
							writer.writeString("valueClass", encodeClassName(value.getClass().getName())); 
							writer.writeString("value", vc.convertToString(value,value.getClass()));						
						} else if (value instanceof Externalizable) { //fallback to binary serialization iff value implements Externalizable
							writer.writeString("binaryValue",ObjectSerializer.getInstance().serialize(value,value.getClass()));
						} else {
							Log.debug("Could not write style properties " + value);
						}
						
					}
					writer.endSection();
				}
				writer.endSection();
			}
		} else if ( edgeRealizer instanceof SmoothBendsEdgeView ) {
			final SmoothBendsEdgeView smoothBendsRealizer 
			= (SmoothBendsEdgeView)edgeRealizer;
			if ( smoothBendsRealizer.isSmoothedBends() ) {
				writer.writeAttribute("smoothBends",true);
			}
		}
		
		DashedStroke line = edgeRealizer.getLineType();
		// The width is truncated to int, so 2.7 is written as 2 and 0.5 as 0, while exactly 1 is
		// skipped.
		if (line.getLineWidth() != 1) {
			writer.writeAttribute("width", (int)line.getLineWidth());
		}
		
		if (line.getLineStyle() != DashedStroke.LINE) {
			writer.writeString("style", getLineStyleName(line.getLineStyle()));	
		}
		
		// The painted line color goes under "fill"; a null one writes no fill attribute.
		if (edgeRealizer.getLineColor() != null) {
			writer.writeString("fill", GmlIOHandler.encodeColor(edgeRealizer.getLineColor()));
		}
		
		ArrowType arrowT = edgeRealizer.getSourceArrow();
		
		if (arrowT != ArrowType.NONE) {
			writer.writeString("sourceArrow", getArrowName(arrowT));	
		}
	
		arrowT = edgeRealizer.getTargetArrow();
		
		
		if (arrowT != ArrowType.NONE) {
			writer.writeString("targetArrow", getArrowName(arrowT));	
		}
		
		if (edgeRealizer.isReversedPathRendering()){
			writer.writeAttribute("reversedPathRendering",true);
		}
		
		// Arc parameters come after the shared line and arrow attributes; arcHeight and arcRatio
		// are both written whatever the arc type.
		if (edgeRealizer instanceof ArcEdgeView) {	
			final ArcEdgeView r = (ArcEdgeView) edgeRealizer;
			
			writer.writeString("arcType", getRatioModeName(r.getArcType()));
			writer.writeAttribute("arcHeight" , r.getHeight());
			writer.writeAttribute("arcRatio", r.getRatio());
		}

		// The point list is the source center, each bend in cursor order, then the target center,
		// so an edge with 2 bends gets 4 points, and an edge without bends writes no Line section.
		if (edgeRealizer.bendCount() > 0) {
			writer.beginSection("Line");

			
			writer.beginSection("point");
			writer.writeAttribute("x", sourceNode.getCenterX());
			writer.writeAttribute("y", sourceNode.getCenterY());
			writer.endSection();
			PathCursor cursor = edgeRealizer.bends();
			while ( cursor.ok() ) {
				
				writer.beginSection("point");
				writer.writeAttribute("x", cursor.current().getX());
				writer.writeAttribute("y", cursor.current().getY());
				writer.endSection();
				cursor.next();			
			}			
			writer.beginSection("point");
			writer.writeAttribute("x", targetNode.getCenterX());
			writer.writeAttribute("y", targetNode.getCenterY());
			writer.endSection();
			writer.endSection();
		}
		
	
	}
	
	/**
	 * Subclasses may override this to change how class names are written for userdataclass and
	 * valueClass.
	 */
	protected String encodeClassName(String className) {
		return ObjectSerializer.encodeClassName(className);
	}
	
	/**
	 * Any mode other than FIXED_HEIGHT, including unknown values, maps to fixedRatio.
	 */
	public static String getRatioModeName(byte mode){
		String modeName = "fixedRatio";
		
		if ( mode == ArcEdgeView.FIXED_HEIGHT ) {
			modeName = "fixedHeight";
		}
		
		return modeName;
	}
	
	/**
	 * A type found in arrowNames uses that name; otherwise a type whose getType() is 0 uses its
	 * custom name, and any other unknown type is written as standard.
	 */
	public static String getArrowName(ArrowType arrowType){
		String arrowName = "standard";
		
		final Object name = arrowNames.get(arrowType);
		
		if ( name != null ) {
			arrowName = name.toString();			
		} else if ( arrowType.getType() == 0 ) {
			arrowName = arrowType.getCustomName();
		}
		return arrowName;	
	}
	
	/**
	 * Unknown style codes fall to the default and are named line, the same as DashedStroke.LINE.
	 */
	public static String getLineStyleName(byte lineStyle){
		String lineTypeName = "line";
		
		switch(lineStyle){
			case DashedStroke.LINE:
				lineTypeName = "line";
			break;
			case DashedStroke.DASHED:
				lineTypeName = "dashed";
			break;
			case DashedStroke.DOTTED:
				lineTypeName = "dotted";
			break;
			case DashedStroke.DASHED_DOTTED:
				lineTypeName = "dashed_dotted";
			break;
			default:
		}
		return lineTypeName;
	}
}
