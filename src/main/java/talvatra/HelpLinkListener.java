package talvatra;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Follows an activated link of the help pane through the navigator.
 */
final class HelpLinkListener implements HyperlinkListener {
  private final HelpNavigator navigator;

  HelpLinkListener(HelpNavigator navigator) {
    this.navigator = navigator;
  }

  public void hyperlinkUpdate(HyperlinkEvent event) {
    if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      navigator.navigate(event.getURL());
    }
  }
}
