package app.table;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/**
 * The print action: shows the print dialog of its preview's job and prints the panel's graph.
 */
public class PrintCommand extends AbstractAction {
    private final DrawingPanel panel;
    private final PrintPreview preview;

    public PrintCommand(DrawingPanel panel, PrintPreview preview) {
        super("Print");
        this.panel = panel;
        this.preview = preview;
    }

    public void actionPerformed(ActionEvent e) {
        // Each action builds a new PrintTask for this panel and preview; PrintFinishedTask marks
        // the preview afterwards.
        new PrintTask(this, panel, preview).run();
    }

    static PrintPreview getPreview(PrintCommand command) {
        return command.preview;
    }
}
