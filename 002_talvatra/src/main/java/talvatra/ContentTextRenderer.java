package talvatra;

public final class ContentTextRenderer extends ReferenceRenderer {
	private final ContentSource source;

	public ContentTextRenderer(String propertyName, ContentSource source) {
		super(propertyName);
		this.source = (ContentSource) Guard.requireNonNull(source);
	}

	/**
	 * Null when there is no notifier or the value has no record.
	 */
	protected String renderText(Object value) {
		final Notifier model = this.source.getNotifier();
		if (model == null) {
			return null;
		}

		final Filter2 record = model.lookup(value);
		return record != null
				? record.getText()
				: null;
	}
}
