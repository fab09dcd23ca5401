package talvatra;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Refreshes the project of a main window when the application is activated through that window,
 * as the refresh settings' frame activation type asks: never, only while no file monitor runs, or
 * always. It listens to the ReloadHandler until it is disposed.
 */
final class ProjectViewRefresher implements PropertyChangeListener {
    private final ScanSettings settings;
    private final RefreshThread refreshThread;

    public static ProjectViewRefresher create(AggregateContext context, RefreshThread refreshThread) {
        ProjectViewRefresher refresher = new ProjectViewRefresher(context.getTarget(), refreshThread);
        ReloadHandler.getInstance().addListener(refresher);
        return refresher;
    }

    private ProjectViewRefresher(ScanSettings settings, RefreshThread refreshThread) {
        this.settings = Guard.requireNonNull(settings);
        this.refreshThread = Guard.requireNonNull(refreshThread);
    }

    public void dispose() {
        ReloadHandler.getInstance().removeListener(this);
    }

    /**
     * Only an activation from outside the application (no previously active window) counts, and
     * only with a working copy loaded.
     */
    public void propertyChange(PropertyChangeEvent event) {
        ProjectContext window = refreshThread.getContext();
        if (event.getOldValue() != null || event.getNewValue() != window || window.getQueryGroup() == null) {
            return;
        }
        FrameActivationType type = settings.getFrameActivationType();
        if (type == FrameActivationType.ALWAYS || (type == FrameActivationType.WITH_FILE_MONITOR && !FileMonitor.getInstance().isActive())) {
            refreshThread.reloadTree();
        }
    }
}
