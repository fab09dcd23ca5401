/*
 * Renders a cell as the message of the record that the current provider finds for the value.
 */
package talvatra;

public final class ContentTextRenderer extends ReferenceRenderer {
	private final ProviderSource source;

	public ContentTextRenderer(String propertyName, ProviderSource source) {
		super(propertyName);
		this.source = Guard.requireNonNull(source);
	}

	protected String renderText(Object value) {
		final Notifier model = this.source.getProvider();
		// The provider can be absent, and so can the record for this value; either case renders
		// null.
		if (model == null) {
			return null;
		}

		final Filter2 record = model.findTabFor(value);
		return record != null
				? record.getMessage()
				: null;
	}
}
