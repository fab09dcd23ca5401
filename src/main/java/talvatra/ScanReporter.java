/*
 * Measures a working-copy scan. Creation records the start time, and run, on a task still loading,
 * logs the elapsed seconds, file and directory counts and the scan rate. The model's ChildProvider
 * is read before counting and put back afterwards.
 */
package talvatra;

import java.io.File;

final class ScanReporter implements Runnable {
    private final WorkingCopyState task;
    private final long startTime;

    private ScanReporter(WorkingCopyState task) {
        this.task = task;
        this.startTime = System.currentTimeMillis();
    }

    public void run() {
        // Milliseconds are divided by 1000.0 to keep fractions, so 1500 ms gives 1.5 seconds.
        double seconds = (System.currentTimeMillis() - this.startTime) / 1000.0;
        // Running requires the task to still be loading.
        Guard.checkCondition(this.task.isLoading());
        File file = this.task.getPath();
        SynchronizedModel model = this.task.getNode();
        ChildProvider state = model.getModel();
        try {
            int files = ProjectOpener.countEntries(model, state);
            int directories = ProjectOpener.countNodes(model, state);
            StringBuffer stringBuffer = new StringBuffer();
            // The rate is truncated to three decimals: 1500 entries in 2.0 seconds gives 750.0.
            stringBuffer.append("Scanning of ").append(file).append(" took ").append(seconds).append(" seconds. Project has ").append(files).append(" files in ").append(directories).append(" directories (").append((int) ((files + directories) / seconds * 1000.0) / 1000.0).append(" entries per second).");
            ProjectOpener.getLog().debug(stringBuffer.toString());
        } finally {
            // Restores the provider read before counting, even if counting throws.
            model.setModel(state);
        }
    }

    /**
     * The second argument is ignored; this constructor just forwards to the private one.
     */
    ScanReporter(WorkingCopyState task, EmptyMarker2 access) {
        this(task);
    }
}
