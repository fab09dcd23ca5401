package talvatra;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs tasks one after another on a background daemon thread, in the order they were handed in.
 */
public final class TaskQueue {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "TaskQueue");
            thread.setDaemon(true);
            return thread;
        }
    });

    private TaskQueue() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static void invokeLater(Runnable task) {
        EdtCheck.runLaterOnEdt(task);
    }
}
