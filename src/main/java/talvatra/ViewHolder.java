package talvatra;

import javax.swing.JComponent;

/**
 * Settings page that fills TextViewSettingsPanel from the owner's text view settings and writes the edits
 * back through the same binding.
 */
final class ViewHolder implements WizardPage {
    final TextViewSettings owner;

    private final TextViewSettingsPanel model;
    private final RepositoryCache binding;

    ViewHolder(TextViewSettings owner) {
        this.owner = owner;
        model = new TextViewSettingsPanel();
        binding = TextViewSettings.createWriter(this.owner);
    }

    public void prepare() {
        // Loads the panel in prepare, and apply saves it back into the model.
        model.load((TextViewSettings) binding.getModel());
    }

    public void apply() throws ItemException {
        model.save((TextViewSettings) binding.getModel());
    }

    public void reset() {
        binding.save();
    }

    public void populate(MnemonicAssigner mnemonics) {
        model.addTo(mnemonics);
    }

    public JComponent getComponent() {
        return model.createPanel();
    }
}
