/*
 * Contract for one wizard page: it is prepared, populated through a mnemonic assigner, supplies
 * its component, and applies or resets its input.
 */
package talvatra;

import javax.swing.JComponent;

public interface WizardPage {
    void prepare();

    void apply() throws ItemException;

    void reset();

    void populate(MnemonicAssigner mnemonicAssigner);

    JComponent getComponent();
}
