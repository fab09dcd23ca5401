/*
 * Keeps two checkbox models that mirror two ScanSettings flags. setValues copies the settings into
 * the boxes, and writeValues copies the box states back. buildComponent stacks the boxes in a form
 * layout, and registerModels passes both to a mnemonic assigner.
 */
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
		this.firstModel.setSelected(scanSettings.isDescendIntoUnversioned());
		this.secondModel.setSelected(scanSettings.isCleanupIfNecessary());
	}

	public JComponent buildComponent() {
		FormLayoutBuilder builder = new FormLayoutBuilder();
		builder.nextResizeColumnIndex();
		builder.nextRow();
		builder.nextRelatedRowIndex();
		builder.nextRow();
		// The boxes are placed at positions 0 and 2, so position 1, created between the two
		// nextRow calls, stays empty as spacing.
		builder.add(this.firstModel.getComponent(), 0, 0, 1, 1, true, true, true, false);
		builder.add(this.secondModel.getComponent(), 2, 0, 1, 1, true, true, true, false);
		return builder.build();
	}

	/**
	 * Within this class, only this method writes the box states into ScanSettings.
	 */
	public void writeValues(ScanSettings scanSettings) {
		scanSettings.setDescendIntoUnversioned(this.firstModel.isSelected());
		scanSettings.setCleanupIfNecessary(this.secondModel.isSelected());
	}

	public void registerModels(MnemonicAssigner group) {
		group.addButton(this.firstModel);
		group.addButton(this.secondModel);
	}
}
