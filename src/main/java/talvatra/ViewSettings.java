package talvatra;

/**
 * Interface for the selection model used for the smart icons inside
 * the node hierarchy.
 */
public interface ViewSettings {
	boolean isChecked();

	boolean isSelectable();

	void setSelected(boolean pSelected);
}
