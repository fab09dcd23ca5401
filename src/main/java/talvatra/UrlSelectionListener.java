/*
 * Listens for tree selection changes and follows the new lead node's link: the node's
 * clearPathCache result is resolved to a URL and handed to the navigator. A malformed URL is
 * logged instead of thrown, so the listener returns normally.
 */
package talvatra;

import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Opens the link of the newly selected tree node in the viewer.
 */
final class UrlSelectionListener implements TreeSelectionListener {
  private final HelpNavigator target;
  private final ResourceUrlResolver urlResolver;

  public UrlSelectionListener(HelpNavigator target, ResourceUrlResolver urlResolver) {
    Guard.requireNonNull(target);
    Guard.requireNonNull(urlResolver);

    this.target = target;
    this.urlResolver = urlResolver;
  }

  public void valueChanged(TreeSelectionEvent e) {
    TreePath path = e.getNewLeadSelectionPath();
    // A null lead path means the selection was cleared.
    if (path == null) {
      return;
    }

    // The cast needs every selectable tree node to be a TocItem, or it throws ClassCastException.
    TocItem entry = (TocItem)path.getLastPathComponent();
    String url = entry.clearPathCache();

    // A null link string opens nothing.
    if (url != null && urlResolver != null) {
      try {
        URL u = urlResolver.resolve(url);
        target.navigate(u);
      }
      catch (MalformedURLException ex) {
        Guard.logException(ex);
      }
    }
  }
}
