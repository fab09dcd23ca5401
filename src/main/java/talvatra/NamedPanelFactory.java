/*
 * Base for factories that build a panel from a list of components and a FlatItemList; each carries
 * a name that toString returns.
 */
package talvatra;

import java.util.List;

import javax.swing.JComponent;

public abstract class NamedPanelFactory {

	private final String name;

	public abstract JComponent create(List components, FlatItemList group);

	protected NamedPanelFactory(final String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
