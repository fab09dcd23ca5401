/*
 * Opens the connection settings, then copies the matching repository profile's text-file encoding
 * onto the current encoding settings. The action registers itself with the frame's BusyState and
 * stays disabled while that state is busy.
 */
package talvatra;

final class LockAwareAction extends ConfirmableAction implements BusyStateListener {
    private final EventSink2 model;
    private final RevisionPanelController context;

    public LockAwareAction(RevisionPanelController controller) {
        context = controller;
        model = ((EventSink2) Guard.requireNonNull(controller));
        BusyState lockState = ProgressHandler.getBusyState(controller.getPanel().getFrameView());
        lockState.addListener(this);
        // The initial enabled state mirrors the lock; later changes arrive through busyStateChanged.
        setEnabled(!lockState.isBusy());
    }

    public void run() {
        RepositoryProfilesContext provider = context.getWorkspace().getWorkspace();
        ConnectionSettingsDialog.runSettings(model, null, provider, context.getActionSource());
        RepositoryConfig profile = provider.getSecondaryCache().findProfileByUrl(context.getHandler());
        // No profile matches the handler's URL, so the encoding is left unchanged.
        if (profile == null) {
            return;
        }
        EncodingSettings status = context.getStatus();
        // The encoding is written only when it differs, compared in a null-safe way.
        if (!CompareUtils.equalsNullSafe(profile.getTextFileEncoding(), status.getEncoding())) {
            status.setEncoding(profile.getTextFileEncoding());
        }
    }

    public void busyStateChanged(BusyState lockState, boolean locked) {
        setEnabled(!locked);
    }
}
