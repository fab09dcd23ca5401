package talvatra;

/**
 * A view with a title, a listener, and an explicit refresh.
 */
public interface ViewController {
	void add(ActionId listener);

	void addAction(ActionId id);

	void addSeparator();

	void addCustomItem(String title);

	MenuStructure build();

	default MenuStructure getView() {
		return build();
	}

	// The forms the menu builders call for the named group filled at runtime.
	default void addGroup(String id) { addCustomItem(id); }

	default void addSection(String id) { addCustomItem(id); }

	default void addPlaceholder(String id) { addCustomItem(id); }
}
