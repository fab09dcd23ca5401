/*
 * Action that opens a help browser whose table of contents is read from the content.xml resource
 * at the classpath root, with pages resolved through this class's class loader.
 */
package talvatra;

import java.io.InputStream;

public final class HelpAction extends ConfirmableAction {
  private final ActionSource frame;
  private final TreeViewSettings helpSource;

  public HelpAction(ActionSource frame, TreeViewSettings helpSource) {
    this.frame = Guard.requireNonNull(frame);
    this.helpSource = Guard.requireNonNull(helpSource);
  }

  public void run() {
    InputStream is = getClass().getResourceAsStream("/content.xml");
    // Without that resource a warning dialog is shown and no browser is created.
    if (is == null) {
      MessageDialogs.showWarningDialog("TalvaTra Help", "Could not find the help files!", null, this.frame);
      return;
    }

    try {
      ResourceUrlResolver resolver = new ResourceUrlResolver(ClassResources.getClassLoader(getClass()));
      HelpBrowser browser = new HelpBrowser("TalvaTra Help", new TocReader(is), resolver, this.helpSource, MessageDialogs.getDialogImage());
      browser.show();
    } catch (WrappedException e) {
      Guard.logException(e);
    }
  }
}
