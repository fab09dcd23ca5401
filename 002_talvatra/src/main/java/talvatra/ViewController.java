package talvatra;

/**
 * A view with a title, a listener, and an explicit refresh.
 */
public interface ViewController {
	void setListener(ActionId listener);

	void refresh();

	void setTitle(String title);

	MenuStructure getView();
}
