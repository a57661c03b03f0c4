/*
 * Shows the print dialog of the preview's printer job and prints only if the user confirms it.
 * After a print that completes, it queues a PrintFinishedTask on the Swing event thread.
 */
package app.table;

import java.awt.print.PrinterException;

import javax.swing.SwingUtilities;

class PrintTask implements Runnable {
    private final DrawingPanel panel;
    private final PrintPreview printer;
    private final PrintCommand outer;

    PrintTask(PrintCommand outer, DrawingPanel panel, PrintPreview printer) {
        this.outer = outer;
        this.panel = panel;
        this.printer = printer;
    }

    public void run() {
        if (PrintPreview.getPrinterJob(PrintCommand.getPreview(this.outer)).printDialog()) {
            try {
                PrintPreview.getPrinterJob(PrintCommand.getPreview(this.outer)).print();
                // The follow-up is queued only after print returns normally, so a cancelled dialog
                // or a PrinterException skips it.
                SwingUtilities.invokeLater(new PrintFinishedTask(this));
            } catch (PrinterException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static accessors give package code, such as the PrintFinishedTask created above, access to
     * the panel and preview.
     */
    static DrawingPanel getPanel(PrintTask task) {
        return task.panel;
    }

    static PrintPreview getPrintable(PrintTask task) {
        return task.printer;
    }
}
