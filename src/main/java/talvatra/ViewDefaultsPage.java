/*
 * Settings page around a TextCompareSettingsPanel. getComponent assigns mnemonics and lays out the
 * panel's two parts in a form. addListener loads the settings into the panel, and removeListener
 * saves them back.
 */
package talvatra;

import javax.swing.JComponent;

public final class ViewDefaultsPage implements NamedComponent {

    public ViewDefaultsPage(String title) {
        this.title = title;
    }

    public JComponent getComponent() {
        // Mnemonics are assigned before layout; every call builds a new form around the same
        // panel.
        MnemonicAssigner assigner = MnemonicAssigner.create();
        tablePanel.addTo(assigner);
        tablePanel.registerComponents(assigner);
        assigner.finish();
        FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.nextColumnIndex();
        builder.nextRowIndex(); builder.nextRelatedRowIndex();
        builder.nextRowIndex(); builder.add(tablePanel.createPanel(), 0, 0); builder.add(tablePanel.buildComponent(), 2, 0);
        return builder.getContainer();
    }

    public String getTitle() {
        return title;
    }

    public void addListener(MergeSettings po) {
        tablePanel.load(po);
    }

    public void removeListener(MergeSettings po) throws ItemException {
        // ItemException from save propagates to the caller.
        tablePanel.save(po);
    }

    private final TextCompareSettingsPanel tablePanel = new TextCompareSettingsPanel(true);
    private final String title;
}
