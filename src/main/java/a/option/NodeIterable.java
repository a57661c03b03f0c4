package a.option;

import app.util.Serializers;
import java.util.Properties;

/**
 * Option visitor that writes each option of a handler into Properties as
 * "handlerName.optionName" → value string.
 */
public class NodeIterable {
    private final Properties target;

    public NodeIterable(Properties target) {
        this.target = target;
    }

    public void visit(OptionHandler handler, String option, Object value) {
        // A null value writes no property at all.
        if (value == null) {
            return;
        }
        String text;
        try {
            // Types without a converter fall back to toString. Only runtime failures are caught.
            text = Serializers.getInstance().convertToString(value, value.getClass());
        } catch (RuntimeException ex) {
            text = value.toString();
        }
        // A later option under the same handler and option name overwrites the earlier one.
        target.setProperty(handler.getName() + "." + option, text);
    }
}
