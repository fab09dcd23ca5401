/*
 * Action labelled with a handler's URL that, when performed, writes that URL into the FieldPanel
 * that raised the event.
 */
package talvatra;

final class ValueAdapter extends ActionBase {
	private final Handler3 source;

	private ValueAdapter(Handler3 handler) {
		source = handler;
		setName(handler.getUrl());
	}

	protected void perform(ActionEvent2 e) {
		((FieldPanel) e.getComponent()).setText2(source.getUrl());
	}

   ValueAdapter(Handler3 handler, RendererPlaceholder placeholder) {
	this(handler);
   }
}
