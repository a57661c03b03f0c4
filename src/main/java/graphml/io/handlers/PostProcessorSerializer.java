/*
 * Writes and reads the graph-level list of post-processing modules stored under processorsKey. On
 * output, getData takes the data provider's value, wrapping a single GraphModule in a list.
 * writeData then emits a Postprocessors element with one Processor per module, carrying its class
 * name, possibly mapped, and Option name and value pairs from its option handler. On input, handle
 * rebuilds each module by reflection and restores its options, converted to the type of their
 * current values. It then publishes the list on the graph and starts each LayoutModule.
 */
package graphml.io.handlers;

import a.graph.DataProvider;
import app.reflect.Visitor;
import a.i.a.KeyScope;
import a.i.a.a5;
import a.i.a.d.DeserializationEvent;
import a.i.a.d.DeserializationHandler;
import a.i.a.d.ReadException;
import a.i.a.output.AbstractSerializer;
import a.i.a.output.AttributeDefinition;
import a.i.a.output.SerializerType;
import a.i.a.output.WriteContext;
import a.i.a.output.WriteException;
import a.i.a.output.XmlWriter;
import a.module.GraphModule;
import a.option.NodeIterable;
import a.option.OptionHandler;
import app.graph.ColorFormat;
import app.mapping.LayoutModule;
import app.table.ArrowType;
import app.table.Graph;
import app.util.DataProviders;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Serializer implementation for the post-processing plugins, and the handler that reads them back.
 */
public class PostProcessorSerializer extends AbstractSerializer implements DeserializationHandler {

	public static final Object processorsKey = "yext.graphml.processor.PostProcessorOutputHandler#PROCESSORS_DPKEY";

	public PostProcessorSerializer() {
		// Without a default value, and with the scope set to GRAPH, the key is written once for
		// the whole graph.
		super.setDefaultValue(null);
		super.setDefaultExists(false);
		setScope(KeyScope.GRAPH);
	}

	public SerializerType getSerializerType() {
		return SerializerType.COMPLEX;
	}
	
	@Override
  public Collection getSupportedTypes() {
		Collection configs = super.getSupportedTypes();
		configs.add(new AttributeDefinition("yfiles.type", null, "postprocessors"));
		return configs;
	}

	public void configure(WriteContext context) {
	}
	
	@Override
  protected void writeData(WriteContext context, Object data) {
		XmlWriter w = context.getWriter();
		Collection processors = (Collection) data;
		w.writeStartElement("Postprocessors", "http://www.vendor.example/xml/graphml");
		// Entries that are not GraphModules are skipped without any output.
		for(Object o : processors) {
			if (o instanceof GraphModule) {
				GraphModule module = (GraphModule) o;
				w.writeStartElement("Processor", "http://www.vendor.example/xml/graphml");
				w.writeAttribute("class", getProcessorClassName(module, context));
				OptionHandler handler = module.getOptionHandler();
				if(handler != null) {
					Properties props = new Properties();
					handler.accept(new NodeIterable(props));
					Iterator optionQNames = props.keySet().iterator();
					while (optionQNames.hasNext()) {
						String qName = (String) optionQNames.next();
						String value = props.getProperty(qName);
						// Property keys are qualified by the handler name and one separator
						// character. For example, with handler "Layout" the key "Layout.spacing"
						// gives substring(7), which is "spacing". The order of keys follows the
						// Properties key set, so the order of Option elements is not fixed.
						String name = qName.substring(handler.getName().length() + 1);
						w.writeStartElement("Option", "http://www.vendor.example/xml/graphml").writeAttribute("name", name).writeAttribute("value", value).writeEndElement();
					}
				}
				w.writeEndElement();
			}
		}
		w.writeEndElement();
	}

	/**
	 * Reads a Postprocessors element: creates each processor, sets its written option values,
	 * registers the processors on the graph under processorsKey and starts each LayoutModule.
	 */
	public void handle(DeserializationEvent event) throws ReadException {
		Node n = event.getXmlNode();
		if (!"Postprocessors".equals(n.getLocalName())) {
			return;
		}
		Visitor graph = event.getContext().getGraph();
		List processors = new ArrayList();
		for (Node p = n.getFirstChild(); p != null; p = p.getNextSibling()) {
			if (!"Processor".equals(p.getLocalName())) {
				continue;
			}
			String className = ((Element) p).getAttribute("class");
			GraphModule module;
			try {
				// The class needs a public no-argument constructor and must be a GraphModule. Any
				// failure here, a failed cast included, becomes a ReadException naming the class.
				module = (GraphModule) Class.forName(className).newInstance();
			} catch (Exception e) {
				throw new ReadException("Cannot create processor " + className, e);
			}
			OptionHandler handler = module.getOptionHandler();
			// When the module has no option handler, the loop ends at once and its Option elements
			// are ignored.
			for (Node o = p.getFirstChild(); o != null && handler != null; o = o.getNextSibling()) {
				if ("Option".equals(o.getLocalName())) {
					String name = ((Element) o).getAttribute("name");
					handler.set(name, optionValue(((Element) o).getAttribute("value"), handler.get(name)));
				}
			}
			processors.add(module);
		}
		// The list is published before any module starts, so the graph already carries
		// processorsKey while start runs. LayoutModules are started only when the graph is a
		// Graph.
		graph.addDataProvider(processorsKey, DataProviders.constant(processors));
		for (int i = 0; i < processors.size(); i++) {
			if (processors.get(i) instanceof LayoutModule && graph instanceof Graph) {
				((LayoutModule) processors.get(i)).start((Graph) graph);
			}
		}
		event.setResult(processors);
	}

	/** The option value written as text, of the type of the option's current value. */
	private static Object optionValue(String text, Object old) {
		if (old instanceof Color) {
			return ColorFormat.parse(text);
		}
		if (old instanceof ArrowType) {
			return EdgeRealizerSerializer.arrow(text);
		}
		if (old instanceof Number || old instanceof Boolean) {
			try {
				return old.getClass().getMethod("valueOf", String.class).invoke(null, text);
			} catch (Exception e) {
				return old;
			}
		}
		return old == null || old instanceof String ? text : old;
	}

	protected String getProcessorClassName(GraphModule entry, WriteContext context) {
		String result = entry.getClass().getName();
		// If the context holds a mapper, it may rewrite the class name before it is written. The
		// mapper class is resolved once and cached in mapperClass.
		a5 curMapper = 
			(a5) context.lookup(mapperClass != null ? mapperClass : (mapperClass = loadClass("a.i.a.a5")));
		if (curMapper != null) {
			result = curMapper.map(result, context);
		}
		return result;
	}
	
	protected Object getData(WriteContext context, Object data) throws WriteException {
		// When more than two containers are open, nothing is written, so the processors appear
		// only at the outer levels.
		if(context.getContainers().size() > 2) {
			return null;
		}
		Visitor graph = context.getGraph();
		DataProvider provider = graph.getDataProvider(processorsKey);
		if(provider != null) {
			Object result = provider.get(graph);
			if(result instanceof GraphModule) {
				List processors = new ArrayList();
				processors.add(result);
				return processors;
			}
			if(result instanceof List) {
				return result;
			}
			if(result == null) {
				return null;
			}
			// Values other than a GraphModule, a List or null stop the write with a
			// WriteException.
			throw new WriteException("Value of PROCESSORS_DPKEY must be of type y.module.YModule or java.util.List");
		}
		return null;
	}
	
  /** Cached class for {@link a5} */
  static Class mapperClass;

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
}
