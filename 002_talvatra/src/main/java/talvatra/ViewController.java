package talvatra;

/**
 * Builds a menu template: actions, separators and custom items, in order.
 */
public interface ViewController {
	void add(ActionId listener);

	void addSeparator();

	void addCustomItem(String title);

	MenuStructure build();
}
