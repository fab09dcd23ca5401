package talvatra;

import javax.swing.JComponent;

/**
 * Asks for a line number between 1 and the number of lines of the editor.
 */
final class GoToLineDialog extends AbstractPanel2 {
    private final IntegerRangeField lineField;

    public GoToLineDialog(ChangeAcceptor acceptor, int lineCount) {
        super(acceptor);
        this.lineField = IntegerRangeField.create(TextActionStrings.getLineNumberLabel(), 1, lineCount);
        setTitle(TextActionStrings.getGoToLineLabel());
        initialize();
    }

    protected JComponent createPanel() {
        return FormLayoutBuilder.editorRow(lineField.getModel());
    }

    protected void doWork() throws ItemException {
        lineField.getIntValue();
    }

    public int getValue() {
        return lineField.getIntValueOrZero();
    }
}
