/*
 * Keeps named option values in insertion order and edits them in a modal Swing dialog. showEditor
 * builds one editor component per option in iteration order and keeps the components in a parallel
 * list. Only on OK does it walk the entries again in the same order and write each edited value
 * back. Boolean, Color, text and number options are editable, and any other value is shown
 * read-only. accept feeds every option to a NodeIterable, for example to store them as properties.
 */
package a.option;

import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Named set of options (values by name, in insertion order) with an editor dialog.
 * app.options.OptionHandler extends it.
 */
public class OptionHandler {
    private final String name;
    /**
     * Insertion order fixes both the dialog rows and how editors are paired back to entries.
     */
    private final Map values = new LinkedHashMap();

    public OptionHandler(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Object get(String option) {
        return values.get(option);
    }

    /** Adds the option or changes its value. */
    public void set(String option, Object value) {
        values.put(option, value);
    }

    /** Lets the visitor see every option with its current value. */
    public void accept(NodeIterable visitor) {
        for (Iterator it = values.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            visitor.visit(this, (String) e.getKey(), e.getValue());
        }
    }

    /**
     * Shows a modal dialog editing the options; the edits are kept and true returned when it is
     * confirmed. Headless: shows nothing and returns false.
     */
    public boolean showEditor(JFrame owner) {
        if (GraphicsEnvironment.isHeadless()) {
            return false;
        }
        JPanel panel = new JPanel(new GridLayout(0, 2, 4, 4));
        List editors = new ArrayList();
        for (Iterator it = values.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            Object v = e.getValue();
            JComponent c;
            if (v instanceof Boolean) {
                c = new JCheckBox("", ((Boolean) v).booleanValue());
            } else if (v instanceof Color) {
                final JButton b = new JButton(" ");
                b.setBackground((Color) v);
                // The chooser only recolours the button. The option changes when the dialog is
                // confirmed.
                b.addActionListener(ev -> {
                    Color chosen = JColorChooser.showDialog(b, null, b.getBackground());
                    if (chosen != null) {
                        b.setBackground(chosen);
                    }
                });
                c = b;
            } else if (v == null || v instanceof String || v instanceof Number) {
                // A null value shows as an empty field. Read back, it becomes the entered string.
                c = new JTextField(v == null ? "" : v.toString(), 12);
            } else {
                // Read-only: labels are skipped when values are written back, so the old value
                // stays.
                c = new JLabel(v.toString());
            }
            panel.add(new JLabel((String) e.getKey()));
            panel.add(c);
            editors.add(c);
        }
        // Cancel or closing the dialog returns false and leaves every value unchanged.
        if (JOptionPane.showConfirmDialog(owner, panel, name, JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
            return false;
        }
        // Editors are paired with entries by position. This holds because both loops iterate the
        // same map in the same order.
        Iterator ed = editors.iterator();
        // Entry.setValue changes values without altering the map's structure, so iterating while
        // writing is allowed.
        for (Iterator it = values.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            Object c = ed.next();
            if (c instanceof JCheckBox) {
                e.setValue(Boolean.valueOf(((JCheckBox) c).isSelected()));
            } else if (c instanceof JButton) {
                e.setValue(((JButton) c).getBackground());
            } else if (c instanceof JTextField) {
                e.setValue(parse(((JTextField) c).getText(), e.getValue()));
            }
        }
        return true;
    }

    /**
     * Converts the text back to the old value's type: Integer for an Integer, Double for any other
     * Number, the text itself otherwise. Text that fails to parse keeps the old value. For
     * example, "3.5" for an Integer option throws, so the Integer stays, while " 7 " is trimmed to
     * 7.
     */
    private static Object parse(String text, Object old) {
        try {
            if (old instanceof Integer) {
                return Integer.valueOf(text.trim());
            }
            if (old instanceof Number) {
                return Double.valueOf(text.trim());
            }
        } catch (NumberFormatException ex) {
            return old;
        }
        return text;
    }
}
