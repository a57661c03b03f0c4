/*
 * Reads NodeLabel elements into label objects. handle accepts only element nodes with that local
 * name and namespace. createLabelRealizer then makes the label, attached to the context's
 * NODE_REALIZER when the current element is a node of a Graph and detached otherwise.
 * applyLabelAttributes fills in icon, style, model, free-model geometry and border distance, in
 * that order. Model and position names are turned into byte codes through the two static maps.
 */
package graphml.io.handlers;

import app.table.EdgeLabel;
import app.table.Graph;
import app.table.ImplementationRegistry;
import app.table.NodeView;
import a.f.realizers.AdjustableImplementation;
import a.f.realizers.AdjustableRealizer;
import a.f.realizers.ConfiguredRealizer;
import a.geom.LabelBounds;
import app.reflect.Node2;
import app.reflect.Visitor;
import a.i.a.d.DeserializationEvent;
import a.i.a.d.DeserializationHandler;
import a.i.a.d.DomUtil;
import a.i.a.d.ReadContext;
import a.i.a.d.ReadException;
import a.i.labels.LabelModels;
import a.layout.LabelModel;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class NodeLabelHandler implements DeserializationHandler {
	
	/**
	 * The label is added to the node realizer here, so later steps such as applyGeometry can reach
	 * it through getRealizer. When the owner is not a node, the graph is not a Graph, or no
	 * NodeView is stored under NODE_REALIZER, a detached label is returned.
	 */
	protected EdgeLabel createLabelRealizer(ReadContext context, Node node) {
		//retrieve label owner
		Object realizeable   = context.getCurrentGraphElement();
		Visitor graph  = context.getGraph();
		if (realizeable instanceof Node2 && graph instanceof Graph) {
			Object realizer = context.lookup(GraphicsContextKeys.NODE_REALIZER);
			if (realizer instanceof NodeView) {
				NodeView r    = (NodeView)realizer;
				EdgeLabel label = r.createLabel();
				// Only the first label of an adjustable realizer starts with border distance 0. A
				// borderDistance attribute read later in applyLabelAttributes still overrides it.
				if(isAdjustable(r) && r.labelCount() == 0) {
					label.setBorderDistance(0);
				}
				r.addLabel(label);
				return label;
			}
		}
		return new EdgeLabel();
	}

	/**
	 * Plain adjustable realizers qualify directly. A configured realizer qualifies when the
	 * registry's implementation for its configuration and the provider class is an
	 * AdjustableImplementation. Every other realizer does not qualify.
	 */
	private boolean isAdjustable(NodeView realizer) {
		if (realizer instanceof AdjustableRealizer) {
			return true;
		} else if (realizer instanceof ConfiguredRealizer) {
			ConfiguredRealizer r = (ConfiguredRealizer) realizer;
			// The provider class is resolved on first use and then reused from the static field.
			return ImplementationRegistry.getInstance().getImplementation(r.getConfiguration(), providerClass != null ? providerClass : (providerClass = loadClass("a.f.hU"))) instanceof AdjustableImplementation;
		}
		return false;
	}
	
	protected void applyLabelAttributes(ReadContext context, Node node, EdgeLabel label) throws ReadException {
		
		applyIcon(context, node, label);

		ReaderUtil.applyStyle(node, label, new LabelStyleCallback(null), context);				

		// Model attributes must come before geometry, because applyGeometry checks the model type
		// code that applyModelAttributes may have just set. Swapped, bounds would be read against
		// the previous model.
		applyModelAttributes(context, node, label);
		applyGeometry(context, node, label);
		Node bd = node.getAttributes().getNamedItem("borderDistance");
		
		if (bd != null) {
			// Text that is not a number makes parseDouble throw NumberFormatException, which this
			// method does not catch.
			label.setBorderDistance(Double.parseDouble(bd.getNodeValue()));
		}
	}

	protected void applyIcon(ReadContext context, Node node, EdgeLabel label) throws ReadException{
		Icon icon = ReaderUtil.readIcon(node, "icon", context);
		if (icon != null) {
			label.setIcon(icon);
		}
	}

	private void applyGeometry(ReadContext context, Node node, EdgeLabel label) {
		// Bounds are read only for the free model, and only when the label already has a realizer,
		// because they are relative to the realizer's x and y.
		if(label.getModelTypeCode() == EdgeLabel.MODEL_FREE) {
			NodeView realizer = label.getRealizer();
			if (realizer != null) {
				LabelBounds bounds = ReaderUtil.readBounds(node, realizer.getX(), realizer.getY());
				if (bounds != null) {
					label.setModelParameter(label.getLabelModel().createModelParameter(bounds, realizer));
				}
			}
		}		
	}

	/**
	 * Without a modelName attribute the model and position stay as they are, and modelPosition is
	 * not read either. Names missing from the maps are skipped. For example, modelPosition "ne"
	 * maps to POS_NORTH_EAST, while an unlisted "x" leaves the position unchanged.
	 */
	protected void applyModelAttributes(ReadContext context, Node node, EdgeLabel label) throws ReadException{
		NamedNodeMap attributes = node.getAttributes();
		Node n = attributes.getNamedItem("modelName");
		if (n != null) {
			String modelName = n.getNodeValue();
			if ("custom".equals(modelName)) {
				// For a custom model, the first child element of LabelModel and of ModelParameter
				// are each deserialized. A missing ModelParameter passes a null parameter.
				Node tmp = DomUtil.getChildElement(node, "LabelModel", "http://www.vendor.example/xml/graphml");
				Object model = null, param = null;
				if(tmp != null) {
					model = context.deserialize(DomUtil.getFirstChildElement(tmp));	
				}
				tmp = DomUtil.getChildElement(node, "ModelParameter", "http://www.vendor.example/xml/graphml");
				if(tmp != null) {
					param = context.deserialize(DomUtil.getFirstChildElement(tmp));
				}
				if (model instanceof LabelModel) {
					label.setLabelModel((LabelModel)model, param);
				}
				// Custom models end here, so a modelPosition attribute is not applied to them.
				return;
			}
			Object code = modelCodes.get(modelName);
			if (code instanceof Byte) {
				label.setModelType(((Byte)code).byteValue());
			}
			n = attributes.getNamedItem("modelPosition");
			if (n != null) {
				String pos = n.getNodeValue();
				code = positionCodes.get(pos);
				if (code instanceof Byte) {
					label.setPositionByCode(((Byte)code).byteValue());
				}
			}
		}
	}

	public void handle(DeserializationEvent ctx) throws ReadException {
		Node container = ctx.getXmlNode();
		if (container.getNodeType() != Node.ELEMENT_NODE) {
			return;
		}
		if (!"NodeLabel".equals(container.getLocalName()) || !"http://www.vendor.example/xml/graphml".equals(container.getNamespaceURI())) {
			return;
		}
		EdgeLabel label = createLabelRealizer(ctx.getContext(), container);
		applyLabelAttributes(ctx.getContext(), container, label);
		ctx.setResult(label);
	}
	
	/**
	 * The keys are short names such as "n", "tl" or "br", plus "anywhere" and "dynamic", filled in
	 * by the static block below. The values are boxed Bytes to match the instanceof Byte checks in
	 * applyModelAttributes.
	 */
	static final Map positionCodes = new HashMap();  
	static final Map modelCodes = LabelModels.MODEL_CODES;

	/** Cached class for {@code a.f.hU} */
	static Class providerClass;

	/**
	 * Resolves a class by its name; a missing class is rethrown as an error.
	 */
	static Class loadClass(String classname) {
		try {
			return Class.forName(classname);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static {
		positionCodes.put("n",      new Byte(EdgeLabel.POS_NORTH));
		positionCodes.put("nw",     new Byte(EdgeLabel.POS_NORTH_WEST));
		positionCodes.put("ne",     new Byte(EdgeLabel.POS_NORTH_EAST));
		positionCodes.put("w",      new Byte(EdgeLabel.POS_WEST));
		positionCodes.put("e",      new Byte(EdgeLabel.POS_EAST));
		positionCodes.put("sw",     new Byte(EdgeLabel.POS_SOUTH_WEST));
		positionCodes.put("s",      new Byte(EdgeLabel.POS_SOUTH));
		positionCodes.put("se",     new Byte(EdgeLabel.POS_SOUTH_EAST));
		positionCodes.put("c",      new Byte(EdgeLabel.POS_CENTER));
		positionCodes.put("t",      new Byte(EdgeLabel.POS_TOP));
		positionCodes.put("tl",     new Byte(EdgeLabel.POS_TOP_LEFT));
		positionCodes.put("tr",     new Byte(EdgeLabel.POS_TOP_RIGHT));
		positionCodes.put("r",      new Byte(EdgeLabel.POS_RIGHT));
		positionCodes.put("l",      new Byte(EdgeLabel.POS_LEFT));
		positionCodes.put("bl",     new Byte(EdgeLabel.POS_BOTTOM_LEFT));
		positionCodes.put("b",     new Byte(EdgeLabel.POS_BOTTOM));
		positionCodes.put("br",     new Byte(EdgeLabel.POS_BOTTOM_RIGHT));
		positionCodes.put("anywhere",     new Byte(EdgeLabel.POS_ANYWHERE));
		positionCodes.put("dynamic",     new Byte(EdgeLabel.POS_DYNAMIC));
	}	
}
