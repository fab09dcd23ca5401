package talvatra;

import javax.swing.JComponent;

/**
 * Two checkboxes bound to the descend-into-unversioned and cleanup-if-necessary scan settings.
 */
final class PairPanel {
	private final CheckBox firstModel = new CheckBox(PreferenceLabels.getFirstLabel());
	private final CheckBox secondModel = new CheckBox(PreferenceLabels.getSecondLabel());

	public PairPanel() {
	}

	public void setValues(ScanSettings scanSettings) {
		this.firstModel.setSelected2(scanSettings.isDescendIntoUnversioned());
		this.secondModel.setSelected2(scanSettings.isCleanupIfNecessary());
	}

	public JComponent buildComponent() {
		FormLayoutBuilder builder = new FormLayoutBuilder();
		builder.begin();
		builder.nextRowIndex();
		builder.startSection();
		builder.nextRowIndex();
		builder.add(this.firstModel.getComponent(), 0, 0, 1, 1, true, true, true, false);
		builder.add(this.secondModel.getComponent(), 2, 0, 1, 1, true, true, true, false);
		return builder.getContainer();
	}

	public void writeValues(ScanSettings scanSettings) {
		scanSettings.setDescendIntoUnversioned(this.firstModel.isSelected4());
		scanSettings.setCleanupIfNecessary(this.secondModel.isSelected4());
	}

	public void registerModels(MnemonicAssigner group) {
		group.addButton(this.firstModel);
		group.addButton(this.secondModel);
	}
}
