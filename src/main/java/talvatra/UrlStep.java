/*
 * Wizard page that shows the repository URL as a label next to a name choice panel. setTarget
 * fills the choice panel from a RepositoryConfig, load sets the URL label from it, and validate
 * applies the operation to that config before storing the chosen name in it.
 */
package talvatra;

import javax.swing.JComponent;

final class UrlStep extends AbstractPanel {

    private final Label urlField;
    private final ChoicePanel panelBuilder;
    private final TwoWayOperation action;
    private final JComponent panel;
    private RepositoryConfig target;

    public UrlStep(final TwoWayOperation action) {
        super(ProfileTexts.nameLabel());

        this.urlField = Label.create("URL");
        this.panelBuilder = new ChoicePanel();
        // buildPanel uses urlField and panelBuilder, so both must be assigned before this call.
        this.panel = buildPanel();
        this.action = action;
    }

    public JComponent getComponent() {
        return this.panel;
    }

    @Override
    public void validate() throws ItemException {
        // setTarget must be called before validate and load, since both use target directly.
        this.action.apply(this.target, null, null);
        // The name is set only after apply returns without throwing ItemException.
        this.target.setName(this.panelBuilder.getValue());
    }

    @Override
    public void load(final ItemPage page) {
        super.load(page);

        // The URL label is refreshed from the target on every load, after the superclass has
        // handled the page.
        this.urlField.setText(this.target.getLocationText());
    }

    public void setTarget(final RepositoryConfig target) {
        this.target = target;
        // The dialog validates this page before it shows it (after the connection check).
        this.panelBuilder.setValue(target.getName2(), target.getLocationText());
    }

    private JComponent buildPanel() {
        final FormLayoutBuilder builder = new FormLayoutBuilder();

        builder.addColumn();
        builder.addGapColumn();
        builder.addFillColumn();
        builder.addRow();
        builder.addGapRow();
        builder.addRow();

        builder.add(this.urlField, 0, 0);

        builder.add(this.panelBuilder.buildPanel(), 2, 0, 1, 3);

        return builder.getContainer();
    }
}
