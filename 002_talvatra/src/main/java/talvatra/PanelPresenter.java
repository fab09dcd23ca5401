package talvatra;

import javax.swing.JComponent;

/**
 * A basic controller for arbitrary panels.
 *
 */
public final class PanelPresenter implements Presenter {
  /**
   * Only refresh writes the panel's value back to the model. bind only loads the model into the
   * panel.
   */
  private final PresenterPanel panel;
  private ModelHolder model;

  public PanelPresenter(ActionSource source) {
    panel = new PresenterPanel(source);
    panel.getObservable().addListener(this);
  }

  /**
   * Stores the panel's current value into the bound model, if any.
   */
  public void refresh() {
    // Does nothing until bind has been called.
    if (model == null) {
      return;
    }
    model.setValue(panel.getValue());
  }

  /**
   * Returns the Component displayed in the Page.
   */
  public JComponent getComponent() {
    return panel.getComponent();
  }

  /**
   * Binds the given model to the Page and loads its data for display.
   */
  public void bind(ModelHolder model, RepositoryProfiles profiles) {
    this.model = model;
    panel.bind(model.getModel(), profiles);
  }

  public void dispose() {
    panel.dispose();
  }
}
