package talvatra;

import java.io.File;
import java.util.Iterator;

/**
 * The state of the working copy shown in a project window: its root, the status tree last
 * loaded, the client it was loaded with, and whether it must be loaded again. Its getters take
 * no lock: the refresher holds the state while it hands the state to the event thread.
 */
public final class WorkingCopyState implements ConflictResolver3 {
    private final File root;
    private final SelectionSource selectionSource;
    private final ResultHandler2 errors;
    private final Notifier model = new Notifier();

    private volatile SynchronizedModel node;
    private volatile ClientHolder context;
    private volatile RevisionId info;
    private volatile boolean dirty = true;
    private volatile Notifier changeSets;
    private volatile PendingActionTracker tracker;

    public WorkingCopyState(File root, SelectionSource selectionSource, ResultHandler2 errors) {
        this.root = Guard.requireNonNull(root);
        this.selectionSource = Guard.requireNonNull(selectionSource);
        this.errors = Guard.requireNonNull(errors);
    }

    public File getPath() {
        return root;
    }

    public SynchronizedModel getNode() {
        return node;
    }

    public void setNode(SynchronizedModel node) {
        this.node = node;
    }

    public ClientHolder getContext() {
        return context;
    }

    public void setClientHolder(ClientHolder context) {
        this.context = context;
    }

    /** The options of the next load: the view's current ones, read when asked. */
    public StatusOptions getOptions() {
        return selectionSource.getSelection();
    }

    // The refresher hands back the options it loaded with; nothing reads them apart from the view's own.
    public void setOptions(StatusOptions options) {
    }

    public RevisionId getStatus() {
        return info;
    }

    public void setInfo(RevisionId info) {
        this.info = info;
    }

    /**
     * True once a load has put a status tree here (the load's reporter then counts it).
     */
    public boolean isLoading() {
        return node != null;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void markUpToDate() {
        dirty = false;
    }

    /**
     * The change-set tabs restored from the project's options when there are any, otherwise this
     * state's own.
     */
    public Notifier getModel() {
        return changeSets != null ? changeSets : model;
    }

    /**
     * The change-set tabs restored from the project's options, or null.
     */
    public Notifier getWorkingCopy() {
        return changeSets;
    }

    public void setInfo(Notifier changeSets) {
        this.changeSets = changeSets;
    }

    /**
     * The tracker that restored the change sets; it resolves their stored paths once the status
     * tree is loaded.
     */
    public void register(PendingActionTracker tracker) {
        this.tracker = tracker;
    }

    public PendingActionTracker getTracker() {
        return tracker;
    }

    public SynchronizedModel getSnapshot() {
        return node;
    }

    public void setSnapshot(SynchronizedModel node) {
        this.node = node;
    }

    public ResultHandler2 getErrors() {
        return errors;
    }

    public StatusOptions getSelection() {
        return selectionSource.getSelection();
    }

    /**
     * Hands this state to the selection source, which updates the view from it.
     */
    public void fireChanged() {
        selectionSource.addListener(this);
    }

    // The forms the change-set actions (after each change-set change) and the project settings
    // action (after the settings change) call: the view is updated from this state.
    public void reset() {
        fireChanged();
    }

    public void update() {
        fireChanged();
    }

    /**
     * True when dir or a container below it is not listed yet, i.e. its subtree is only partly
     * loaded.
     */
    public static boolean hasChanges(Fetcher dir) {
        if (!dir.isListed()) {
            return true;
        }
        ChildProvider model = dir.getLocation2().getModel();
        for (Iterator i = model.getChildren(dir).iterator(); i.hasNext();) {
            if (hasChanges((Fetcher) i.next())) {
                return true;
            }
        }
        return false;
    }
}
