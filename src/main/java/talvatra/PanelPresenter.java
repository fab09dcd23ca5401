package talvatra;

import javax.swing.JComponent;

/**
 * A basic controller for arbitrary panels.
 *
 */
public final class PanelPresenter implements Reloadable3 {
  /**
   * Only refresh writes the panel's value back to the model. bind only loads the model into the
   * panel.
   */
  private final TunnelEditor panel;
  private TunnelSettings model;

  public PanelPresenter(ActionSource source) {
    panel = new TunnelEditor(source);
    panel.getSelection().addListener(this);
  }

  /**
   * Stores the panel's current value into the bound model, if any.
   */
  public void refresh5() {
    // Does nothing until bind has been called.
    if (model == null) {
      return;
    }
    model.setTunnels(panel.getTunnels());
  }

  /**
   * Returns the Component displayed in the Page.
   */
  public JComponent getComponent() {
    return panel.createPanel();
  }

  /**
   * Binds the given model to the Page and loads its data for display.
   */
  public void bind(TunnelSettings model, RepositoryProfiles profiles) {
    this.model = model;
    panel.setTunnels(model.getTunnels(), profiles);
  }

  public void dispose() {
    panel.refreshLayout();
  }
}
