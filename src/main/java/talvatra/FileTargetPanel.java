/*
 * Wizard page with two options in one button group, the second of which needs a licence file. Both
 * options report changes to this panel, which enables the file field only while the second option
 * is selected. validate reads and applies the licence from the chosen file only for that option,
 * and turns any failure into an ItemException tied to the file field. getSelectedFile likewise
 * returns a file only then. initFromFile fills in a licence file found for the given file and
 * calls refresh2 on the second option.
 */
package talvatra;

import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class FileTargetPanel extends AbstractPanel implements ChangeSetListener {
    private final RadioButtonOption firstOption;
    private final RadioButtonOption secondOption;
    private final FileChooserField fileField;
    private final JComponent panel;
    private final File file;
    private final ActionSource workingCopy;

    public FileTargetPanel(final File file, final ActionSource workingCopy) {
        super(WizardTexts.versionTitle());
        this.file = file;
        this.workingCopy = (ActionSource)Guard.requireNonNull(workingCopy);
        final ButtonGroup buttonGroup = new ButtonGroup();
        this.firstOption = new RadioButtonOption(WizardTexts.foundationLabel(), buttonGroup);
        this.secondOption = new RadioButtonOption(WizardTexts.professionalLabel(), buttonGroup);
        this.fileField = new FileChooserField(WizardTexts.licenseFileLabel(), FileChooserBase.create(null, null, null), workingCopy);
        this.firstOption.addListener(this);
        this.secondOption.addListener(this);
        // Listeners are attached before this call, so any change event it fires already reaches
        // onTargetChanged and sets the file field's enabled state.
        this.firstOption.refresh2();
        this.panel = this.buildPanel();
    }

    @Override
    public JComponent getFooter() {
        return this.firstOption.getFieldComponent();
    }

    @Override
    public JComponent getComponent() {
        return this.panel;
    }

    @Override
    public void onTargetChanged(final ChangeEvent2 source) {
        // Only events from the two options matter. The file field is enabled exactly when the
        // second option is selected.
        if (source == this.firstOption || source == this.secondOption) {
            final boolean selected = this.secondOption.isSelected2();
            this.fileField.setEnabledState(selected);
        }
    }

    @Override
    public void validate() throws ItemException {
        // Nothing is checked while the first option is selected.
        if (this.secondOption.isSelected2()) {
            try {
                final RevisionSpec spec = License.readLicense(this.fileField.getSelectedFile());
                // A null result from readLicense is accepted without applying anything.
                if (spec != null) {
                    spec.apply(this.workingCopy);
                }
            }
            catch (ServiceException ex) {
                throw new ItemException(this.fileField, RegistrationStrings.getInvalidFileHint(), RegistrationStrings.getInvalidFileError());
            }
            catch (Exception ex) {
                throw new ItemException(this.fileField, RegistrationStrings.getInvalidFileHint());
            }
        }
    }

    public void initFromFile() {
        final File licenseFile = License.findLicenseFile(this.file);
        if (licenseFile != null) {
            this.fileField.setSelectedFile(licenseFile);
            this.secondOption.refresh2();
        }
    }

    private JComponent buildPanel() {
        // Mnemonics are assigned across all three controls together before layout.
        final MnemonicAssigner mnemonics = MnemonicAssigner.create();
        mnemonics.addButton(this.firstOption);
        mnemonics.addButton(this.secondOption);
        mnemonics.addButton(this.fileField);
        mnemonics.finish();
        final FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.nextWideColumnIndex();
        builder.addColumn();
        builder.addColumnGap();
        builder.addFillColumn();
        builder.addRow();
        builder.rowAt(10);
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        // Content sits in rows 0, 2, 4 and 6 with the rows between used as spacing. The
        // description and both options start at column 0, while the file field is placed at column
        // 1.
        builder.add(ImageFactory.createWrappedText(WizardTexts.versionText(), IconSet.getSystemFont(), 400), 0, 0, 1, 4);
        builder.add(this.firstOption.getFieldComponent(), 2, 0, 1, 4);
        builder.add(this.secondOption.getFieldComponent(), 4, 0, 1, 4);
        builder.add(this.fileField, 6, 1);
        return builder.getContainer();
    }

    public File getSelectedFile() {
        File selectedFile;
        // Returns null whenever the second option is not selected, even if a file has been chosen
        // in the field.
        if (this.secondOption.isSelected2()) {
            selectedFile = this.fileField.getSelectedFile();
        }
        else {
            selectedFile = null;
        }
        return selectedFile;
    }
}
