package talvatra;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

class LinkListener implements HyperlinkListener {
  final Navigator navigator;
  final Refreshable configurable;
  final SearchPanel owner;
  LinkListener(SearchPanel panel, Refreshable configurable, Navigator navigator) {
    owner = panel;
    this.configurable = configurable;
    this.navigator = navigator;
  }

  /**
   * The configure link only works when a configurable was given; every other link outside the two
   * internal ones is opened in the browser.
   */
  public void hyperlinkUpdate(HyperlinkEvent e) {
    String url = e.getURL().toString();
    if (this.configurable != null && "talvatra://configure".equals(url)) {
      this.configurable.refresh();
    } else if ("talvatra://index".equals(url)) {
      this.navigator.show(RefreshScope.FULL, false);
    } else {
      new BrowserLauncher().hyperlinkUpdate(e);
    }
  }
}
