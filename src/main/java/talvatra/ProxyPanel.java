/*
 * Wraps a ProxySettingsPanel and adds itself as a listener on the panel's selection. refresh5
 * copies the panel's proxy names into the ProxySettings2 last given to setTarget, and does nothing
 * until setTarget has run. setTarget loads that object's proxies, together with the profiles, into
 * the panel.
 */
package talvatra;

import javax.swing.JComponent;

/**
 * @brief Panel for editing proxies.
 */
public final class ProxyPanel implements Reloadable3 {
  public ProxyPanel(ActionSource actionSource) {
    panel = new ProxySettingsPanel(actionSource);
    panel.getSelection().addListener(this);
  }
  
  public void refresh5() {
    if (current == null)
      return; 
    current.setProxies(panel.getProxyNames());
  }
  
  public JComponent getComponent() {
    return panel.createComponent();
  }
  
  public void setTarget(ProxySettings2 proxies, RepositoryProfiles profiles) {
    current = proxies;
    panel.setProxies(proxies.getProxies(), profiles);
  }
  
  public void reset() {
    panel.refreshView();
  }
  
  private final ProxySettingsPanel panel;
  
  private ProxySettings2 current;
}
