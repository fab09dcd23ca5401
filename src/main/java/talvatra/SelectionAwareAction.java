package talvatra;

/**
 * Base class for actions depending on the selection state of a model.
 * The method <code>acceptsSelection</code> determines the enabled state of the action.
 */
public abstract class SelectionAwareAction extends ConfirmableAction implements Reloadable {

  private final ViewFactory2 model;

  protected abstract boolean acceptsSelection(EditorContainer selection);

  protected abstract void applyToSelection(EditorContainer selection);

  /**
   * The action registers itself as a listener on the model's selection, so it keeps the model
   * referenced for its own lifetime.
   */
  protected SelectionAwareAction(ViewFactory2 model) {
    Guard.requireNonNull(model);
    this.model = model;
    model.getLinker().addListener(this);
  }

  /**
   * With no selection nothing is applied, even if the action was triggered while enabled.
   */
  public final void run() {
    EditorContainer selection = this.model.getLinker().getFocusedComponent();
    if (selection == null) {
      // nothing selected
      return;
    }

    applyToSelection(selection);
  }

  public final void reload() {
    refreshEnabled();
  }

  /**
   * Disabled with no selection; acceptsSelection is never called with null.
   */
  protected void refreshEnabled() {
    EditorContainer selection = this.model.getLinker().getFocusedComponent();
    setEnabled(selection != null && acceptsSelection(selection));
  }
}
