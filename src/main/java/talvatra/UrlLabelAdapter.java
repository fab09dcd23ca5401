package talvatra;

/**
 * URL column of the working-copy table: the item's URL, labelled by the given provider.
 */
final class UrlLabelAdapter extends ReferenceRenderer {
	private final NodeLabelProvider labeler;

	public UrlLabelAdapter(NodeLabelProvider labeler) {
		super("URL");
		this.labeler = labeler;
	}

	protected String renderText(Object value) {
		Handler3 url = ((ChangeItem) value).getSource();
		return url != null ? labeler.labelOf(url) : null;
	}
}
