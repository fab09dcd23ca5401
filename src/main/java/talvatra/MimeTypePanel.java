/*
 * Lets the user choose how a file's MIME type is set: one of two fixed values or a typed value,
 * plus an extra check box. A hidden radio button in the same group stands for "nothing chosen",
 * and doWork rejects that state.
 */
package talvatra;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

final class MimeTypePanel extends AbstractPanel2 {
	private final RadioButtonOption defaultOption;
	private final RadioButtonOption customOption;
	private final RadioButtonOption noneOption;
	private final TextFieldEditor mimeTypeField;
	private final JRadioButton radioButton;
	private final CheckBox extraField;


	public MimeTypePanel(ActionSource source) {
		super(new ModelWrapper(source));
		this.setTitle(MimeTypeStrings.getTitle());

		// The hidden button joins the group and starts selected, so none of the three visible
		// options is selected at first.
		final ButtonGroup buttonGroup = new ButtonGroup();
		this.defaultOption = new RadioButtonOption(MimeTypeStrings.getDefaultOptionLabel(), buttonGroup);
		this.customOption = new RadioButtonOption(MimeTypeStrings.getCustomOptionLabel(), buttonGroup);
		this.noneOption = new RadioButtonOption(MimeTypeStrings.getNoneOptionLabel(), buttonGroup);

		this.mimeTypeField = new TextFieldEditor(MimeTypeStrings.getMimeTypeLabel());
		this.radioButton = new JRadioButton();
		this.extraField = new CheckBox(MimeTypeStrings.getExtraOptionLabel());

		buttonGroup.add(this.radioButton);
		this.radioButton.setSelected(true);

		// The field is sized to 20 columns.
		this.mimeTypeField.setColumnCount(20);

		// Binder links noneOption with the flags of the text field and the check box.
		Binder.bindItem(
				this.noneOption,
				new Toggle2[]{Binder.ofFlag(this.mimeTypeField), Binder.ofFlag(this.extraField)});

		this.initialize();
	}


	protected void doWork() throws ItemException {
		// The hidden button being selected means the user picked no option, and the error is
		// reported against defaultOption.
		if (this.radioButton.isSelected()) {
			throw new ItemException(this.defaultOption, "Please select a MIME-type.");
		}
		// A typed value is required only while the field is enabled.
		if (this.mimeTypeField.isEnabled() && this.mimeTypeField.getNonEmptyText() == null) {
			throw new ItemException(this.mimeTypeField, "Please enter a valid MIME-type.");
		}
	}


	protected JComponent createPanel() {
		// Mnemonics are assigned over all the visible controls together, and finish() has to come
		// after the last one is added.
		MnemonicAssigner mnemonicSetup = MnemonicAssigner.create();
		mnemonicSetup.addItem(this.defaultOption);
		mnemonicSetup.addItem(this.customOption);
		mnemonicSetup.addItem(this.noneOption);
		mnemonicSetup.addEditor(this.mimeTypeField);
		mnemonicSetup.addButton(this.extraField);
		mnemonicSetup.finish();

		// Three columns (preferred, gap, fill) and four preferred rows separated by gap rows put
		// the content at indexes 0, 2, 4 and 6. Column 2 is the fill column.
		final FormLayoutBuilder builder = new FormLayoutBuilder();
		builder.addPreferredColumn();
		builder.addGapColumn();
		builder.addFillColumn();
		builder.addPreferredRow();
		builder.addGapRow();
		builder.addPreferredRow();
		builder.addGapRow();
		builder.addPreferredRow();
		builder.addGapRow();
		builder.addPreferredRow();
		builder.add(this.defaultOption.getComponent(), 0, 0, 1, 3, true, true, true, false);
		builder.add(this.customOption.getComponent(), 2, 0, 1, 3, true, true, true, false);
		builder.add(this.noneOption.getComponent(), 4, 0, 1, 1, true, true, true, false);
		builder.add(this.mimeTypeField.getComponent(), 4, 2);
		builder.add(this.extraField.getComponent(), 6, 2);

		return builder.getContainer();
	}


	protected void onShow() {
		super.onShow();

		// The check box is cleared every time the panel is shown, so an earlier choice never
		// carries over.
		this.extraField.setSelected(false);
	}


	public MimeType getSelection() {
		// defaultOption maps to UNSPECIFIED and customOption to OCTET_STREAM; otherwise the typed
		// text is wrapped in a MimeType.
		if (this.defaultOption.isSelected2()) {
			return MimeType.UNSPECIFIED;
		}
		if (this.customOption.isSelected2()) {
			return MimeType.OCTET_STREAM;
		}
		return MimeType.of(this.mimeTypeField.getNonEmptyText());
	}


	public void setSelection(MimeType mimeType) {
		// null selects the hidden button, so the panel again shows nothing chosen.
		if (mimeType == null) {
			this.radioButton.setSelected(true);
		}
		else if (mimeType == MimeType.UNSPECIFIED) {
			this.defaultOption.refresh2();
		}
		else if (mimeType == MimeType.OCTET_STREAM) {
			this.customOption.refresh2();
		}
		else {
			this.noneOption.refresh2();
		}

		// The text field always mirrors the given value, or is cleared for null, whichever option
		// is selected.
		this.mimeTypeField.setText(mimeType != null ? mimeType.getValue() : null);
	}


	public boolean isExtraChecked() {
		return this.extraField.isSelected();
	}
}
