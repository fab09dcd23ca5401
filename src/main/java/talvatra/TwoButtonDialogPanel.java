/*
 * Asks the user to accept or reject a server certificate. It shows a heading and a description,
 * then the location and the MD5 and SHA fingerprints. defaultAbort makes createButton return
 * Reject instead of Accept and changes the icon from question to warning. setValues fills the
 * title and the three value labels.
 */
package talvatra;

import javax.swing.JButton;
import javax.swing.JComponent;

public final class TwoButtonDialogPanel extends AbstractFormPanel {

    private final MnemonicButtonFactory buttonFactory;
    private final JComponent firstLabel;
    private final JComponent secondLabel;
    private final Label firstValue;
    private final Label secondValue;
    private final Label thirdValue;
    private final boolean secondDefault;

    public TwoButtonDialogPanel(String infoText, String descriptionText, boolean defaultAbort) {
        super();
        this.buttonFactory = new MnemonicButtonFactory();
        this.secondDefault = defaultAbort;
        // Both texts wrap at width 500; the heading uses the emphasized system font and the
        // description the small one.
        this.firstLabel = ImageFactory.createWrappedText(infoText, IconSet.getEmphasizedSystemFont(),
                500);
        this.secondLabel = ImageFactory.createWrappedText(descriptionText,
                IconSet.getSmallSystemFont(), 500);
        this.firstValue = Label.create(SslMessages.getLocationLabel());
        this.secondValue = Label.create(SslMessages.getMd5FingerprintLabel());
        this.thirdValue = Label.create(SslMessages.getShaFingerprintLabel());
    }

    protected JButton createButton(ButtonGroupPanel group) {
        MnemonicAssigner scope = MnemonicAssigner.create();
        // Both buttons take mnemonics from one scope, which is finished only after both exist.
        JButton acceptButton = this.buttonFactory.createButton(SslMessages.getAcceptLabel(), 2,
                ConfirmationKind.AFFIRMATION, this, group, scope);
        JButton rejectButton = this.buttonFactory.createButton(SslMessages.getRejectLabel(), 1,
                ConfirmationKind.CANCEL, this, group, scope);
        scope.finish();
        return this.secondDefault ? rejectButton : acceptButton;
    }

    protected void addKeyBindings() {
        super.addKeyBindings();
        // Mnemonic keys are bound on the built component after the base class's bindings.
        this.buttonFactory.bindMnemonics(createComponent());
    }

    protected JComponent createPanel() {
        FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.addColumn();
        builder.nextWideColumnIndex();
        builder.addFillColumn();
        builder.addRow();
        builder.addRowGap();
        builder.addFillRow();
        // The icon spans three rows in column 0; the heading and description sit in the fill
        // column at rows 0 and 2.
        builder.add(
                AbstractMessagePanel.createIconLabel(this.secondDefault ? AbstractMessagePanel.warning
                        : AbstractMessagePanel.question), 0, 0, 3, 1,
                true, true, false, true);
        builder.add(this.firstLabel, 0, 2);
        builder.add(this.secondLabel, 2, 2);
        JComponent advice = builder.build();
        FormLayoutBuilder b3 = new FormLayoutBuilder();
        b3.addColumn();
        b3.addColumnGap();
        b3.addFillColumn();
        b3.addRow();
        b3.addRowGap();
        b3.addRow();
        b3.addRowGap();
        b3.addRow();
        b3.addRowGap();
        b3.addRow();
        // The outer form puts the message block in row 0 across all three columns, and the
        // location and fingerprints in rows 2, 4 and 6.
        b3.add(this.firstValue, 2, 0);
        b3.add(this.secondValue, 4, 0);
        b3.add(this.thirdValue, 6, 0);
        b3.add(advice, 0, 0, 1, 3);
        return b3.build();
    }

    public void setValues(Handler3 url, Fingerprint fingerprint) {
        setTitle(SslMessages.serverFingerprintLabel());
        this.firstValue.setText(RevisionLabelFormatter.INSTANCE
                .labelOf(url));
        // The fingerprint strings are shown exactly as returned.
        this.secondValue.setText(fingerprint.getMd5());
        this.thirdValue.setText(fingerprint.getSha());
    }
}
