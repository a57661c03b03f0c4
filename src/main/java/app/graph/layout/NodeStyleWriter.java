/*
 * Writes one node's style as attributes and nested elements on an AttributeOutput. Geometry always
 * comes first, then attributes for exactly one realizer kind (shape, image or generic
 * NodeRealizer), then colors and stroke, then border insets and label handling read from the
 * wrapped delegate. Only the NodeRealizer branch writes nested elements, as a styleproperties
 * block with one property element per entry. Class names of user data and property values pass
 * through encodeText before they are written.
 */
package app.graph.layout;

import app.geom.Insets;
import app.graph.ColorFormat;
import app.table.DashedStroke;
import app.table.DelegatingRealizer;
import app.table.ImageRealizer;
import app.table.NodeView;
import app.table.NodeRealizer;
import app.table.ShapeRealizer;
import app.table.tree.BorderedRealizer;
import app.graph.tree.GroupRealizer;
import app.table.tree.LabelAwareRealizer;
import app.util.Log;
import app.util.SerializerRegistry;
import app.util.ValueSerializer;

import java.io.Externalizable;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class NodeStyleWriter implements ObjectWriter {

	/**
	 * Protected, so a subclass can change how class names are encoded before they are written as
	 * userdataclass and valueClass.
	 */
	protected String encodeText(String text) {
		return BinaryValueCodec.encode(text);
	}

	/**
	 * Codes 1 to 10 map to named shapes; any other byte, including 0 and negative values, falls
	 * through to "rectangle".
	 */
	public static String shapeTypeName(byte shapeType) {
		switch (shapeType) {
		case 1:
			return "roundrectangle";
		case 2:
			return "ellipse";
		case 3:
			return "parallelogram";
		case 4:
			return "hexagon";
		case 5:
			return "triangle";
		case 6:
			return "rectangle3d";
		case 7:
			return "octagon";
		case 8:
			return "diamond";
		case 9:
			return "trapezoid";
		case 10:
			return "trapezoid2";
		default:
			return "rectangle";
		}
	}

	/**
	 * The cast means obj must be a NodeView, or a ClassCastException is thrown before anything is
	 * written.
	 */
	public void write(Object obj, AttributeOutput out) throws IOException {
		NodeView node = (NodeView) obj;
		out.attribute("x", node.getX());
		out.attribute("y", node.getY());
		out.attribute("w", node.getWidth());
		out.attribute("h", node.getHeight());

		// The checks are exclusive and ShapeRealizer is tested first, so a node that is also a
		// NodeRealizer gets only the shape attributes.
		if (node instanceof ShapeRealizer) {
			final ShapeRealizer shaper = (ShapeRealizer) node;
			String shape = shapeTypeName(shaper.getShapeType());
			out.stringAttribute("type", shape);

			// The shadow is written only when it has a color and a nonzero offset; a shadow at
			// offset (0, 0) is omitted entirely.
			if (shaper.getShadowColor() != null
					&& (shaper.getShadowOffsetX() != 0 || shaper.getShadowOffsetY() != 0)) {
				out.stringAttribute("dropShadowColor", ColorFormat.format(shaper
						.getShadowColor()));
				out.attribute("dropShadowOffsetX", shaper.getShadowOffsetX());
				out.attribute("dropShadowOffsetY", shaper.getShadowOffsetY());
			}
		} else if (node instanceof ImageRealizer) {
			final ImageRealizer shaper = (ImageRealizer) node;
			// Without an image nothing is written for this branch, and alphaImage is written only
			// when true.
			if(shaper.getImage() != null) {
				out.stringAttribute("image",shaper.getImage().toString());
				if(shaper.isAlphaImage()) {
					out.attribute("alphaImage",true);
				}
			}
		} else if (node instanceof NodeRealizer) {
			final NodeRealizer nodeRealizer = (NodeRealizer) node;
			out.stringAttribute("customconfiguration", nodeRealizer.getConfiguration());

			if (node instanceof GroupRealizer) {
				final GroupRealizer group = (GroupRealizer) node;
				out.attribute("group", true);
				out.attribute("autoResize", group.isAutoResize());
				// A closed group's current size is its closed size, so that size is written; an
				// open group writes its stored closed size instead.
				if (group.isClosed()) {
					out.attribute("closedHeight", group.getHeight());
					out.attribute("closedWidth", group.getWidth());
				} else {
					out.attribute("closedHeight", group.getClosedHeight());
					out.attribute("closedWidth", group.getClosedWidth());
				}

				final Insets borderInsets = group
						.getBorderInsets();
				if (borderInsets != null) {
					out.attribute("borderInsetBottom",
							borderInsets.bottom);
					out.attribute("borderInsetLeft", borderInsets.left);
					out
							.attribute("borderInsetTop", borderInsets.top);
					out.attribute("borderInsetRight", borderInsets.right);
				}
				final Insets minimalInsets = group
						.getMinimalInsets();
				if (minimalInsets != null) {
					out.attribute("minimalInsetBottom",
							minimalInsets.bottom);
					out
							.attribute("minimalInsetLeft", minimalInsets.left);
					out.attribute("minimalInsetTop", minimalInsets.top);
					out.attribute("minimalInsetRight", minimalInsets.right);
				}
				out.attribute("closed", group.isClosed());
			}
			// The user data is serialized before any attribute is written, so a failure leaves out
			// both userdataclass and userdata, not just one of them.
			final Object userData = nodeRealizer.getUserData();
			if (userData != null) {
				String cls = null;
				try {
					final String userdata = SerializerRegistry.getInstance().serialize(userData, userData.getClass());
					cls = encodeText(userData.getClass().getName());
					out.stringAttribute("userdataclass", cls);
					out.stringAttribute("userdata", userdata);
				} catch (Exception ex) {
					Log.warning("Could not write userdata " + userData + " " + ex);
				}
			}

			// The set is read as Map.Entry items with String keys; an item of another type causes
			// a ClassCastException.
			final Set properties = nodeRealizer.getStyleProperties();
			if (properties.size() > 0) {
				out.startElement("styleproperties");
				for (final Iterator propertyIds = properties.iterator(); propertyIds
						.hasNext();) {
					out.startElement("property");
					final Map.Entry entry = (Map.Entry) propertyIds.next();
					out.stringAttribute("name", (String) entry.getKey());
					Object value = entry.getValue();

					// A null value produces a property element that carries only its name.
					if (value != null) {
						ValueSerializer ser = SerializerRegistry.getInstance()
								.getSerializer(value.getClass());
						// A registered serializer is preferred, so a value that also implements
						// Externalizable goes to binaryValue only when no serializer exists.
						if (ser != null) {
							String cls = encodeText(value.getClass().getName());
							out.stringAttribute("valueClass", cls);
							out.stringAttribute("value", ser
									.serialize(value, value.getClass()));
						} else if (value instanceof Externalizable) {
							out.stringAttribute("binaryValue", BinaryValueCodec
									.getInstance().serialize(value,
											value.getClass()));
						} else {
							// An unwritable value is logged, and the element still keeps its name
							// so the loop can continue.
							Log.warning("Could not write style properties " + value);
						}
					}
					// Closed on every path, so start and end elements stay balanced whatever the
					// value was.
					out.endElement();
				}
				out.endElement();
			}
		}
		// A missing fill is recorded explicitly as hasFill=false instead of being left out; the
		// outline is handled the same way below.
		if(node.getFillColor() != null) {
			out.stringAttribute("fill", ColorFormat.format(node.getFillColor()));
		} else {
			out.attribute("hasFill",false);
		}
		if(node.getFillColor2() != null) {
			out.stringAttribute("fill2", ColorFormat.format(node.getFillColor2()));
		}
		if(node.getLineColor() != null) {
			out.stringAttribute("outline", ColorFormat.format(node.getLineColor()));
		} else {
			out.attribute("hasOutline",false);
		}
		final DashedStroke strk = node.getLineType();
		// Width 1.0 is the value left unwritten; other widths are truncated to int, so 2.5 is
		// written as 2.
		if(strk.getLineWidth() != 1.0) {
			out.attribute("outlineWidth", (int) strk.getLineWidth());
		}
		if(strk.getLineStyle() != DashedStroke.LINE) {
			out.stringAttribute("outlineStyle", LineStyleNames.nameOf(strk.getLineStyle()));
		}
		
		// Geometry and colors come from the node itself, but the border and label checks below
		// look at the delegate, so a wrapped realizer still has its insets written.
		NodeView n = node;
		if(node instanceof DelegatingRealizer) {
			n = ((DelegatingRealizer) node).getDelegate();
		}
		
		if(n instanceof BorderedRealizer) {
			Insets insets = ((BorderedRealizer)n).getBorderInsets();
			out.attribute("topBorderInset", insets.top);
			out.attribute("bottomBorderInset", insets.bottom);
			out.attribute("leftBorderInset", insets.left);
			out.attribute("rightBorderInset", insets.right);
		}
		
		if(n instanceof LabelAwareRealizer) {
			LabelAwareRealizer  l = (LabelAwareRealizer)n;
			// considerLabels is written only when true, so false is represented by its absence.
			if(l.isConsiderLabels()) {
				out.attribute("considerLabels", l.isConsiderLabels());
			}
		}
	}

}
