/*
 * Handles a hyperlink by asking whether to use basic or advanced recursion options. If either is
 * chosen, it stores the choice in the panel's selected state and re-applies the depth chooser's
 * mode.
 */
package talvatra;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

final class SwitchHandler implements HyperlinkListener {
  private final ViewModeSwitch depthChooser;
  private final PanelProvider repoContext;
  private final ActionSource changeListener;

  public SwitchHandler(ViewModeSwitch depthChooser, PanelProvider repoContext, ActionSource changeListener) {
    this.depthChooser = depthChooser;
    this.repoContext = repoContext;
    this.changeListener = changeListener;
  }

  /**
   * Any other dialog result, such as dismissing it, leaves the setting unchanged.
   */
  public void hyperlinkUpdate(HyperlinkEvent ae) {
    int ret = MessageDialogs.showChoice("Recursion Options",
      "Configure whether to use basic or advanced recursion options.",
      "You now can configure basic recursion behavior which is in general sufficient. This allows you to " +
        "either select deep recursive or non-recursive behavior of SVN operations.\n\n" +
        "Advanced recursion options give you more control over recursion behaviour of SVN operations, however " +
        "certain commands only work with SVN 1.5 (or above) servers.\n\n" +
        "You can change the recursion options at any time in the Preferences.", "Basic", "Advanced",
      false, changeListener);
    // 8 chooses basic, 4 chooses advanced recursion options
    if (ret == 8 || ret == 4) {
      repoContext.createPanel()
        .setSelected(ret == 4);
      // Sets the chooser's current mode again, unchanged, after the advanced flag has been
      // written.
      depthChooser.setMode(depthChooser.getMode());
    }
  }
}
