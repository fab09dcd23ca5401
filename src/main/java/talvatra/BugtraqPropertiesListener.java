/*
 * Converts a loaded property list into Bugtraq settings, then, on the Swing thread, shows them in
 * a dialog. If the dialog is confirmed, the edited settings are turned back into properties and
 * written for the change entry as a workspace operation named "Set Bugtraq-Properties".
 * delegateApply lets other package code reach the private applyProperties.
 */
package talvatra;

import java.util.List;

import javax.swing.SwingUtilities;

final class BugtraqPropertiesListener implements PropertiesLoadListener {
  private final TemplateSettingsPanel properties;
  private final ViewContext host;
  private final ActionSource mergeContext;

  public BugtraqPropertiesListener(
      TemplateSettingsPanel properties, ViewContext host,
      ActionSource mergeContext
  ) {
    this.properties = properties;
    this.host = host;
    this.mergeContext = mergeContext;
  }

  /**
   * Called off the event thread; the dialog and writing run later on the Swing thread.
   */
  public void onResult(ChangeEntry2 changeEntry, List result) {
    final BugtraqProperties filter = BugtraqProperties.fromProperties(result);
    SwingUtilities.invokeLater(new BugtraqApplyRunnable(this, filter, changeEntry));
  }

  private void applyProperties(BugtraqProperties filter, ChangeEntry2 changeEntry) {
    // The panel is filled before the dialog opens, so the dialog starts from the loaded values.
    properties.setSettings(filter);

    // Nothing is written if the dialog is cancelled.
    if (!MessageDialogs.showDialog(properties, mergeContext)) return;

    // Settings are read back only after the dialog closes, so the user's edits are what gets
    // written.
    List configProperties = BugtraqProperties.toProperties(properties.getSettings());
    ItemSynchronizer setTask = new ItemSynchronizer(changeEntry, configProperties, false);
    Operations.run(
        host.getWorkspace(), setTask,
        CommandSpec.create("Set Bugtraq-Properties")
    );
  }

  /**
   * Static package-level bridge to the private applyProperties.
   */
  static void delegateApply(BugtraqPropertiesListener listener, BugtraqProperties filter, ChangeEntry2 entry) {
    listener.applyProperties(filter, entry);
  }
}
