package talvatra;

import java.io.IOException;

import javax.swing.KeyStroke;

/**
 * Saves the left and right editors to their own sinks. Each side's dirty state is measured against
 * a private key object, so a save marks only the side actually written as clean.
 */
public final class CompareSaveAction extends ConfirmableAction implements Refreshable6 {
	private final SaveChangesPanel fileState = new SaveChangesPanel();
	private final ResourceVisitor fileSink;
	private final ResourceVisitor propertySink;
	private final BooleanListener statusListener;
	private final ActionSource errorOwner;
	private final Object fileKey = new Object();
	private final Object propertyKey = new Object();
	private final DocumentUndoTracker fileModel;
	private final DocumentUndoTracker propertyModel;

	public CompareSaveAction(ResourceVisitor paramDiffFileSink, ResourceVisitor paramDiffFileSink1, BooleanListener paramStatusListener, MergeView paramEditors, ActionSource paramActionSource) {
		this.fileSink = paramDiffFileSink;
		this.propertySink = paramDiffFileSink1;
		this.statusListener = paramStatusListener;
		this.errorOwner = Guard.requireNonNull(paramActionSource);
		this.fileModel = paramEditors.getLeftEditor().getCaretHandler();
		// Listens on both documents so that enablement is refreshed when either one changes.
		this.fileModel.getTextComponent().addListener(this);
		this.propertyModel = paramEditors.getRightEditor().getCaretHandler();
		this.propertyModel.getTextComponent().addListener(this);
		setName(SaveTexts.getSaveLabel());
		setShortDescription(SaveTexts.getSaveDescription());
		setIcon(CompareSettingsIcons.getSaveIcon());
		setAcceleratorKey(KeyStroke.getKeyStroke('S', KeyModifiers.acceleratorModifier));
	}

	public void run() {
		save(true, true);
	}

	/**
	 * Disabled when nothing changed, or when there is no sink to write to.
	 */
	public void refresh() {
		setEnabled((hasChanges()) && ((this.fileSink != null) || (this.propertySink != null)));
	}

	/**
	 * Returns true without prompting when clean. Otherwise the result depends on the save dialog.
	 */
	public boolean canClose() {
		if (!hasChanges()) {
			return true;
		}

		return save(true, true);
	}

	private boolean hasChanges() {
		if (this.fileModel.isDirty(this.fileKey)) {
			return true;
		}

		return this.propertyModel.isDirty(this.propertyKey);
	}

	private boolean save(boolean paramBoolean1, boolean paramBoolean2) {
		boolean bool1 = this.fileModel.isDirty(this.fileKey);
		boolean bool2 = this.propertyModel.isDirty(this.propertyKey);
		// Only dirty sides are preselected. The dialog may change the choice.
		this.fileState.setSelected((paramBoolean1) && (bool1), (paramBoolean2) && (bool2));
		if (!MessageDialogs.showDialog(this.fileState, this.errorOwner)) {
			return false;
		}

		if (this.fileState.isLeftSelected()) {
			// A failed write returns false before remembering, so that side stays dirty. A side
			// already written stays saved.
			if (!saveTo(this.fileSink, this.fileModel)) {
				return false;
			}
			this.fileModel.remember(this.fileKey);
		}

		if (this.fileState.isRightSelected()) {
			if (!saveTo(this.propertySink, this.propertyModel)) {
				return false;
			}
			this.propertyModel.remember(this.propertyKey);
		}

		// Reflects what is still dirty, for example a side the user left unselected.
		boolean bool3 = hasChanges();
		setEnabled(bool3);
		this.statusListener.onChanged(bool3);
		return true;
	}

	/**
	 * Only IOException is caught. It is shown as a warning and reported as false.
	 */
	private boolean saveTo(ResourceVisitor paramDiffFileSink, DocumentUndoTracker paramSnapshotTracker) {
		try {
			paramDiffFileSink.visit(paramSnapshotTracker.getTextComponent().getEditorDocument());
			return true;
		} catch (IOException localIOException) {
			MessageDialogs.showWarningDialog(SaveTexts.getSaveButtonLabel(), SaveTexts.getSaveErrorMessage(localIOException), null, this.errorOwner);
		}
		return false;
	}
}
