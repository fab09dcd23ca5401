/*
 * Panel that, on each show, tells its subclass whether the model's working-copy path differs from
 * the path seen at the previous show.
 */
package talvatra;

import java.io.File;

public abstract class FileTrackingPanel extends AbstractPanel2 {
    private final ModelSource model;
    private File lastFile;

    protected abstract void onFileChanged(boolean changed);

    protected FileTrackingPanel(ModelSource model) {
        super(new ModelWrapper(model.getSettings()));
        Guard.requireNonNull(model);
        this.model = model;
    }

    protected void onShow() {
        super.onShow();
        WorkingCopyState state = model.getQueryGroup();
        // A null state always reports a change and resets lastFile to null, so the next show
        // reports a change unless its path is also null.
        if (state != null && CompareUtils.equalsNullSafe(state.getPath(), lastFile)) {
            onFileChanged(false);
        } else {
            lastFile = state != null ? state.getPath() : null;

            onFileChanged(true);
        }
    }

    public final ModelSource getModel() {
        return model;
    }
}
