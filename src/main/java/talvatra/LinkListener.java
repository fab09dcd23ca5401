/*
 * Routes hyperlink clicks. The configure link refreshes the configurable target, the index link
 * activates cache building, and any other link goes to a browser launcher.
 */
package talvatra;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

class LinkListener implements HyperlinkListener {
  final WindowHost navigator;
  final Refreshable3 configurable;
  final RevisionTreeView owner;
  LinkListener(RevisionTreeView panel, Refreshable3 configurable, WindowHost navigator) {
    owner = panel;
    this.configurable = configurable;
    this.navigator = navigator;
  }

  public void hyperlinkUpdate(HyperlinkEvent e) {
    String url = e.getURL().toString();
    // With no configurable given, the configure link falls through to the browser launcher.
    if (this.configurable != null && "talvatra://configure".equals(url)) {
      this.configurable.refresh();
    } else if ("talvatra://index".equals(url)) {
      this.navigator.activate(CacheProcessingMode.BUILD_CACHES, false);
    } else {
      new BrowserLauncher().hyperlinkUpdate(e);
    }
  }
}
