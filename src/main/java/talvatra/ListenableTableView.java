/*
 * DocumentWindow that reports its own opening and closing to a listener and refreshes its models
 * on request; create builds the window and shows it at once.
 */
package talvatra;

public final class ListenableTableView extends DocumentWindow implements Refreshable4 {
  private final ItemChangeListener2 listener;

  public static DocumentWindow create(String name, ServiceRegistry registry, Resolver resolver,
                                      ItemChangeListener2 listener, Options options) {
    ListenableTableView view = new ListenableTableView(name, registry, resolver,
            listener, new DelegatingDialogDisplayer());
    show(view, registry.getPreferences(), options);
    return view;
  }

  private ListenableTableView(String name, ServiceRegistry registry, Resolver resolver,
                              ItemChangeListener2 listener, DelegatingDialogDisplayer dialogDisplayer) {
    // The dialog displayer must exist before super runs, but getDisplayer can only be called
    // afterwards, so the delegate is set in a second step.
    super(name, registry, resolver, new ModelWrapper(dialogDisplayer));

    this.listener = listener;
    dialogDisplayer.setDelegate(getDisplayer());
  }

  public void refresh() {
    refreshModels();
  }

  protected void onOpen() {
    super.onOpen();

    listener.onAdded(this);
  }

  protected void onClose() {
    // The listener is told before the superclass closes the window.
    listener.onRemoved(this);

    super.onClose();
  }
}
