package talvatra;

/**
 * Pushes the handler's current value into the FieldPanel that fires the event.
 */
final class ValueAdapter extends ActionBase {
	private final Handler3 source;

	private ValueAdapter(Handler3 handler) {
		source = handler;
		setValue(handler.getCurrentValue());
	}

	protected void notifyChanged(ActionEvent2 e) {
		((FieldPanel) e.getSource()).setFieldValue(source.getCurrentValue());
	}

   /**
    * The placeholder is unused; this only delegates to the private constructor.
    */
   ValueAdapter(Handler3 handler, RendererPlaceholder placeholder) {
	this(handler);
   }
}
