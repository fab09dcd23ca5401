/*
 * Checkbox editor for a list of projects, where a row is checked when its Monitor is in the
 * owner's selected set. Toggling adds or removes the Monitor and then refreshes the owner. Every
 * row is editable, and a row's label is the project's root path. The Object-typed overrides cast
 * to Monitor, so every row value must be a Monitor.
 */
package talvatra;

final class SelectionAdapter extends BaseCellEditor {

	final ObsoleteList owner;

	SelectionAdapter(ObsoleteList owner, SelectionAdapter parent) {
		super(ProjectDialogStrings.getProjectNameLabel(), parent);
		this.owner = owner;
	}

	protected boolean isSelectable(Monitor info) {
		return true;
	}

	protected boolean isSelected(Monitor info) {
		return ObsoleteList.selectedSet(this.owner).contains(info);
	}

	protected void setSelected(Monitor info, boolean selected) {
		if (selected) {
			ObsoleteList.selectedSet(this.owner).add(info);
		} else {
			ObsoleteList.selectedSet(this.owner).remove(info);
		}

		// The owner is refreshed after each change so that anything depending on the selection
		// reflects it.
		ObsoleteList.refreshOwner(this.owner);
	}

	protected String labelOf(Monitor info) {
		return info.getRootPath();
	}

	protected String getText(Object o) {
		return labelOf((Monitor) o);
	}

	protected void setValueChecked(Object o, boolean selected) {
		setSelected((Monitor) o, selected);
	}

	protected boolean isChecked(Object o) {
		return isSelected((Monitor) o);
	}

	protected boolean isEditable(Object o) {
		return isSelectable((Monitor) o);
	}

	SelectionAdapter(ObsoleteList list, SelectionAdapter parent, FilePathRenderer pathNameRenderer) {
		this(list, parent);
	}
}
