/*
 * Column renderer that labels a change item with the part of its kind's name after the last dot.
 */
package talvatra;

final class SimpleNameLabelProvider extends ReferenceRenderer {
	public SimpleNameLabelProvider() {
		super(ColumnNames.external());
	}

	protected String getLabel(ChangeItem item) {
		return simpleName(item);
	}

	private static String simpleName(ChangeItem revisionEntry) {
		String name = revisionEntry.getKind().getName();
		// A name without a dot gives an empty label, and "a.b.C" gives "C".
		if (name.lastIndexOf(".") < 0) {
			return "";
		}
		return name.substring(name.lastIndexOf(".") + 1);
	}

	protected String renderText(final Object value) {
		// A value that is not a ChangeItem throws ClassCastException here.
		return getLabel((ChangeItem) value);
	}
}
