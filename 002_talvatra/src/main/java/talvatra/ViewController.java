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
}
