package app.table;

/**
 * Runs on the event thread after printing: marks the preview printed and repaints the panel.
 */
class PrintFinishedTask implements Runnable {
    private final PrintTask task;

    PrintFinishedTask(PrintTask task) {
        this.task = task;
    }

    public void run() {
        // Marks the preview printed first, then refreshes the panel's display.
        PrintTask.getPrintable(task).setPrinted(true);
        PrintTask.getPanel(task).refresh();
    }
}
