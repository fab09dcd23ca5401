package talvatra;

import javax.swing.JComponent;

/**
 * Dialog panel holding a single text field of 20 columns.
 */
final class FilterPanel2 extends ButtonPanelBase {
    private final TextFieldEditor model = new TextFieldEditor(Messages
            .getCreateDirectoryName());

    public FilterPanel2() {
        model.setColumnCount(20);
        setTitle(Messages.getCreateDirectoryTitle());
    }

    protected JComponent createPanel() {
        return FormLayoutBuilder.build(model);
    }

    /**
     * The base validation runs only when a title exists; getTitle returns the field's text rather
     * than a fixed title.
     */
    protected void verifyState() {
        if (getTitle() != null) {
            super.verifyState();
        }
    }

    public String getTitle() {
        return model.getText();
    }
}
