package talvatra;

/**
 * Action that opens connection settings and is disabled while the panel's lock state is locked.
 */
final class LockAwareAction extends ConfirmableAction implements LockListener {
    private final EventSink2 model;
    private final RevisionPanelController context;

    public LockAwareAction(RevisionPanelController controller) {
        context = controller;
        model = ((EventSink2) Guard.requireNonNull(controller));
        LockCounter lockState = controller.getPanel().getSettings().getLockState();
        lockState.addListener(this);
        // The initial enabled state mirrors the lock; later changes arrive through onStateChanged.
        setEnabled(!lockState.isLocked());
    }

    public void run() {
        ContextProvider2 provider = context.getWorkspace().getWorkspace();
        ConnectionSettingsDialog.open(model, null, provider, context.getSelection());
        // After the dialog, the status encoding is synced to the profile's text file encoding, and
        // set only when they differ; null counts as equal to null.
        RepositoryConfig profile = provider.getSecondaryCache().findProfileByUrl(context.getHandler());
        if (profile == null) {
            return;
        }
        EncodingSettings status = context.getStatus();
        if (!CompareUtils.equalsNullSafe(profile.getTextFileEncoding(), status.getEncoding())) {
            status.setEncoding(profile.getTextFileEncoding());
        }
    }

    public void handleChange(LockCounter lockState, boolean locked) {
        setEnabled(!locked);
    }
}
