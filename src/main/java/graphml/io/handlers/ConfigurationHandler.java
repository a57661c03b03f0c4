package graphml.io.handlers;

import app.table.ConfigurableRealizer;
import app.table.ConfigurationFactory;
import a.i.a.d.ReadContext;
import a.util.Log;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/*
 * If the configuration named by the element is not registered, the default
 * configuration is registered under that name and set on the realizer.
 */
class ConfigurationHandler implements RealizerConfigurator {
  
  private final ReaderHandlers outer;
  
  ConfigurationHandler(ReaderHandlers outer) {
    this.outer = outer;
  }
  
	public void applyConfiguration(Node xmlRealizer, ConfigurableRealizer realizer, ReadContext context) {
		if (xmlRealizer.getNodeType() == Node.ELEMENT_NODE) {
			String configuration = ((Element)xmlRealizer).getAttribute("configuration");
			// getAttribute returns an empty string when the attribute is absent, so only a
			// non-empty name is handled.
			if (configuration.length() > 0) {
				ConfigurationFactory realizerFactory = ConfigurableRealizer.getFactory();
				// A configuration name that is already registered is left untouched and is not set
				// on the realizer here.
				if (!realizerFactory.getConfigurations().contains(configuration)) {
					Log.warn(
						"Configuration " + configuration + " not found, substituting default configuration"
					);
					// Registering the default under the missing name lets later lookups of that
					// name succeed instead of warning again.
					realizerFactory.addConfiguration(configuration, realizerFactory.createDefaultConfiguration());
					realizer.setConfiguration(configuration);
				}
			}
		}
	}
}
