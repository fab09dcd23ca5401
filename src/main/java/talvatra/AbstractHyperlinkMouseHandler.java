/*
 * Turns mouse activity over a Swing component into hyperlink behaviour. A subclass maps each event
 * to a URL through resolveUrl. A click on a resolved URL sends an ACTIVATED HyperlinkEvent to the
 * listener, and a move switches the cursor to a hand or resets it through the dispatcher.
 * Subclasses can use urlAt with HTML documents: it takes the character element at an offset,
 * searches its attributes, including nested sets, for an href, and parses it as a URL. It returns
 * null at any step that fails.
 */
package talvatra;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTMLDocument;

public abstract class AbstractHyperlinkMouseHandler extends MouseInputAdapter implements MouseMotionListener {

  private static final Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

  private final JComponent component;
  private final HyperlinkListener listener;
  private final HyperlinkDispatcher cursorController;

  /**
   * A null result means no link at this point; it is called on every click and on every mouse
   * move.
   */
  protected abstract URL resolveUrl(JComponent component, MouseEvent event);

  protected AbstractHyperlinkMouseHandler(JComponent component, HyperlinkListener hyperlinkListener, HyperlinkDispatcher cursorController) {
    super();
    this.component = component;
    this.listener = hyperlinkListener;
    this.cursorController = cursorController;
  }

  public final void mouseClicked(MouseEvent e) {
    URL url = resolveUrl(this.component, e);
    if (url != null) {
      this.listener.hyperlinkUpdate(new HyperlinkEvent(component, HyperlinkEvent.EventType.ACTIVATED, url));
    }
  }

  public final void mouseMoved(MouseEvent e) {
    if (resolveUrl(this.component, e) != null) {
      this.cursorController.setCursor(handCursor);
    } else {
      this.cursorController.resetCursor();
    }
  }

  protected final URL urlAt(Document document, int offset) {
    if (!(document instanceof HTMLDocument)) {
      return null;
    }

    HTMLDocument hDoc = (HTMLDocument) document;
    Element element = hDoc.getCharacterElement(offset);
    if (element == null) {
      return null;
    }

    AttributeSet attributes = element.getAttributes();
    if (attributes == null) {
      return null;
    }

    String href = findHref(attributes);
    if (href == null) {
      return null;
    }

    URL url;
    try {
      // java.net.URL needs a protocol, so a relative href such as "docs/a.html" throws here and
      // the method returns null.
      url = new URL(href);
    } catch (MalformedURLException e1) {
      url = null;
    }

    return url;
  }

  private static String findHref(AttributeSet attributes) {
    for (Enumeration en = attributes.getAttributeNames(); en.hasMoreElements();) {
      Object key = en.nextElement();
      Object value = attributes.getAttribute(key);

      // Keys are compared by their string form, so an attribute key whose toString is "href"
      // matches as well as a plain string.
      if ("href".equals(String.valueOf(key))) {
        return String.valueOf(value);
      }

      // The search goes depth-first into nested attribute sets and returns the first href found at
      // any level.
      if (value instanceof SimpleAttributeSet) {
        String result = findHref((SimpleAttributeSet) value);
        if (result != null) {
          return result;
        }
      }
    }

    return null;
  }
}
