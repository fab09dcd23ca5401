/*
 * Edits a caller-owned set of selected groups as checkboxes labelled with their local paths, and
 * reports each actual change to a listener.
 */
package talvatra;

import java.util.Set;

final class SetSelectionFilter extends BaseCellEditor {
	private final Set selected;
	private final Command listener;

  public static SetSelectionFilter create(Set files, Command set) {
		// The outer editor gets an inner editor with a null parent as its argument, and both share
		// the same set and listener.
		return new SetSelectionFilter(new SetSelectionFilter(/*selection*/null, files, set), files, set);
	}

	private SetSelectionFilter(BaseCellEditor selection, Set selected, Command l) {
		super(CommitStrings.getLocalPathLabel(), selection);
		this.selected = selected;
		this.listener = l;
	}

	protected String getLabel(SelectionGroup2 i) {
		return PathUtils.format(i.getPath());
	}

	/**
	 * Every group is accepted, so every row can be edited.
	 */
	protected boolean accepts(SelectionGroup2 i) {
		return true;
	}

	protected boolean isSelected(SelectionGroup2 i) {
		return this.selected.contains(i);
	}

	protected void setSelected(SelectionGroup2 i, boolean f) {
		// add and remove return whether the set changed, so rechecking a checked item fires
		// nothing.
		final boolean changed = f
				? this.selected.add(i)
				: this.selected.remove(i);

		if (changed) {
			// The listener receives the live set itself, not a copy.
			this.listener.handleObject(this.selected);
		}
	}
  
	// Object accessors
  
	protected boolean isSelected(Object item) {
		// The Object overloads cast to SelectionGroup2, so rows must hold SelectionGroup2 items.
		return this.isSelected((SelectionGroup2) item);
	}


	protected void setSelected(Object item, boolean flag) {
		this.setSelected((SelectionGroup2) item, flag);
	}


	protected String getLabel(Object item) {
		return this.getLabel((SelectionGroup2) item);
	}


	protected boolean accepts(Object item) {
		return this.accepts((SelectionGroup2) item);
	}
	// BaseCellEditor's hooks.
	protected boolean isChecked(Object item) {
		// BaseCellEditor's hooks map to the selection methods: checked state, setting it, text and
		// editability.
		return isSelected(item);
	}

	protected void setValueChecked(Object item, boolean flag) {
		setSelected(item, flag);
	}

	protected String getText(Object item) {
		return getLabel(item);
	}

	protected boolean isEditable(Object item) {
		return accepts(item);
	}
}
