/*
 * Builds the two titles for comparing a remote change against the local file: the short label
 * names the start revision of the change, the long label marks the working copy.
 */
package talvatra;

/**
 * Defines the titles used for comparing remote changes to the local ones.
 */
class LocalCompareTitleFormatter implements StringFormatter {
	final LocalChangesView context;

	LocalCompareTitleFormatter(LocalChangesView localChangesView) {
		this.context = localChangesView;
	}

	public String formatBaseLabel(RecompareState state) {
		final ChangeItem revision = ((ChangeDescriptor) state.getEntry()).getStartRevision();

		final StringBuffer titleBuffer = new StringBuffer();
		titleBuffer.append(state.getTitle());

		titleBuffer.append(" ("); //I18N
		// Falls back to "Base" when the change has no start revision or that revision has no
		// label, so a title "Foo.java" gives "Foo.java (Base)".
		if (revision != null && revision.getLabel() != null) {
			titleBuffer.append(revision.getLabel());
		}
		else {
			titleBuffer.append("Base");
		}
		titleBuffer.append(")");
		return titleBuffer.toString();
	}

	public String formatWorkingLabel(RecompareState state) {
		return state.getTitle() + " (Working Copy)"; //I18N
	}

	public String toLongLabel(Object changesView) {
		return formatWorkingLabel((RecompareState)changesView);
	}

	public String toShortLabel(Object changesView) {
		return formatBaseLabel((RecompareState)changesView);
	}
}
