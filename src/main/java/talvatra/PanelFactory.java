/*
 * Defines a settings panel's life cycle: create its components, bind to and load from a
 * RepositoryConfig, enable or disable it, assign mnemonics and dispose.
 */
package talvatra;

import javax.swing.JComponent;

public abstract class PanelFactory {
	public abstract JComponent createPanel(FlatItemList validator, boolean refresh);
	public abstract JComponent createComponent();
	public abstract void bind(RepositoryConfig owner);
	public abstract void load(RepositoryConfig owner) throws ItemException;
	public abstract void setEnabled(boolean flag);
	public abstract void addTo(MnemonicAssigner mnemonicSetup);
	public abstract void dispose();
}
