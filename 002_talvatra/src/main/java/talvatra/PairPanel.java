package talvatra;

import javax.swing.JComponent;

/**
 * Two checkboxes bound to the descend-into-unversioned and cleanup-if-necessary scan settings.
 */
final class PairPanel {
	private final CheckBox firstModel = new CheckBox(RefreshStrings.getUnversionedScanLabel());
	private final CheckBox secondModel = new CheckBox(RefreshStrings.getCleanupLabel());

	public PairPanel() {
	}

	public void setValues(ScanSettings scanSettings) {
		this.firstModel.setSelected2(scanSettings.isDescendIntoUnversioned());
		this.secondModel.setSelected2(scanSettings.isCleanupIfNecessary());
	}

	public JComponent buildComponent() {
		FormLayoutBuilder builder = new FormLayoutBuilder();
		builder.nextResizeColumnIndex();
		builder.nextRowIndex();
		builder.nextRelatedRowIndex();
		builder.nextRowIndex();
		builder.add(this.firstModel.getFieldComponent(), 0, 0, 1, 1, true, true, true, false);
		builder.add(this.secondModel.getFieldComponent(), 2, 0, 1, 1, true, true, true, false);
		return builder.getContainer();
	}

	public void writeValues(ScanSettings scanSettings) {
		scanSettings.setDescendIntoUnversioned(this.firstModel.isSelected4());
		scanSettings.setCleanupIfNecessary(this.secondModel.isSelected4());
	}

	public void registerModels(MnemonicAssigner group) {
		group.addEditor(this.firstModel);
		group.addEditor(this.secondModel);
	}
}
