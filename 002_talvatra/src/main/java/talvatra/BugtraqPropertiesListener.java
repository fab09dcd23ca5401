package talvatra;

import java.util.List;

import javax.swing.SwingUtilities;

final class BugtraqPropertiesListener implements PropertiesLoadListener {
  private final BugtraqPropertiesPanel properties;
  private final ViewContext host;
  private final ActionSource mergeContext;

  public BugtraqPropertiesListener(
      BugtraqPropertiesPanel properties, ViewContext host,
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
    final IgnoreFilter filter = IgnoreFilter.fromProperties(result);
    SwingUtilities.invokeLater(new ApplyBugtraqPropertiesTask(this, filter, changeEntry));
  }

  private void applyProperties(IgnoreFilter filter, ChangeEntry2 changeEntry) {
    properties.setProperties(filter);

    // Nothing is written if the dialog is cancelled.
    if (!BugtraqPropertiesDialog.showDialog(properties, mergeContext)) return;

    List configProperties = IgnoreFilter.toProperties(properties.getProperties());
    ItemSynchronizer setTask = new ItemSynchronizer(changeEntry, configProperties, false);
    Operations.run(
        host.getWorkspace(), setTask,
        CommandSpec.create("Set Bugtraq-Properties")
    );
  }

  static void delegateApply(BugtraqPropertiesListener listener, IgnoreFilter filter, ChangeEntry2 entry) {
    listener.applyProperties(filter, entry);
  }
}
