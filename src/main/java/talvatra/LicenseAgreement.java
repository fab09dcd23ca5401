/*
 * Loads the bundled /license.html into a read-only editor pane and wraps it in a 450 by 200 scroll
 * pane that does not take focus. If the resource is missing or reading it throws IOException, the
 * error is logged and the process exits with status 1.
 */
package talvatra;

import java.awt.Dimension;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

public final class LicenseAgreement {
  private static final Logger2 log = LoggerFactory2.lookupService("talvatra.license");

  public static NoFocusScrollPane loadLicense() {
    Class anchor = anchorClass;
    if (anchor == null) {
      anchor = new License[0].getClass().getComponentType();
      anchorClass = anchor;
    }
    final URL licenseUrl = anchor.getResource("/license.html");
    if (licenseUrl == null) {
      log.error("License agreement not found!");
      System.exit(1);
    }

    try {
      final JEditorPane editorPane = new JEditorPane();
      editorPane.setEditable(false);
      // Off the event dispatch thread, the call blocks on a flag that is handed to a
      // PropertyRefresher listening for the pane's "page" property, and it returns only after that
      // flag is signalled.
      if (SwingUtilities.isEventDispatchThread()) {
        editorPane.setPage(licenseUrl);
      }
      else {
        final SignalFlag pageSet = new SignalFlag(false);
        // The listener is registered before setPage so that the page change cannot fire before
        // anyone listens.
        editorPane.addPropertyChangeListener("page", new PropertyRefresher(pageSet));
        editorPane.setPage(licenseUrl);
        pageSet.await();
      }
      return NoFocusScrollPane.create(editorPane, new Dimension(450, 200));
    }
    catch (IOException e) {
      log.errorThrowable("Error reading license agreement!", e);
      System.exit(1);
      // This line is never reached after exit; it exists only to satisfy the compiler's need for a
      // return value.
      return null;
    }
  }

  static Class anchorClass;
}
