package talvatra;

import java.util.Set;

/**
 * Checkbox column whose ticks are backed directly by the given set, so toggling a row mutates that
 * set in place.
 */
final class SetSelectionFilter extends SelectionColumn {
	private final Set selected;
	private final Command listener;

  /**
   * The inner instance, built with no parent selection, becomes the parent of the returned one;
   * both share the same set and command.
   */
  public static SetSelectionFilter create(Set files, Command set) {
		return new SetSelectionFilter(new SetSelectionFilter(/*selection*/null, files, set), files, set);
	}

	private SetSelectionFilter(SelectionColumn selection, Set selected, Command l) {
		super(CommitStrings.getLocalPathLabel(), selection);
		this.selected = selected;
		this.listener = l;
	}

	protected String getLabel(CommitItem i) {
		return PathUtils.format(i.getPath());
	}

	protected boolean accepts(CommitItem i) {
		return true;
	}

	protected boolean isSelected(CommitItem i) {
		return this.selected.contains(i);
	}

	protected void setSelected(CommitItem i, boolean f) {
		// Set.add and Set.remove report whether membership changed, so re-ticking an already
		// selected item fires nothing.
		final boolean changed = f
				? this.selected.add(i)
				: this.selected.remove(i);

		if (changed) {
			// The command receives the live set, not a copy.
			this.listener.changed(this.selected);
		}
	}
  
	// Object accessors
  
	protected boolean isSelected(Object item) {
		return this.isSelected((CommitItem) item);
	}


	protected void setSelected(Object item, boolean flag) {
		this.setSelected((CommitItem) item, flag);
	}


	protected String getLabel(Object item) {
		return this.getLabel((CommitItem) item);
	}


	protected boolean accepts(Object item) {
		return this.accepts((CommitItem) item);
	}
}
