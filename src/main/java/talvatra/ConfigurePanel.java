/*
 * A "Configure" session page that hands display and editing to an EntryEditorPanel. When attached
 * to a handler, it loads that handler's configuration into the editor; on apply, it writes the
 * editor's entries back into the same configuration. Both onAttached and apply cast their handler
 * to ConfigureHandler, so any other handler type fails with ClassCastException.
 */
package talvatra;

import javax.swing.JComponent;

final class ConfigurePanel extends SessionTask implements WorkingCopyStateProvider {
  private final EntryEditorPanel settings;

  public ConfigurePanel(final EventSink2 opener, final ServiceContext processor, final ActionSource actionManager) {
    super(new ModelWrapper(actionManager));

    setTitle("Configure");
    settings = new EntryEditorPanel(processor, this, opener, actionManager);
  }

  protected void applyChanges(final ConfigureHandler handler) {
    settings.getEntries(handler.getConfiguration());
  }

  protected void restoreChanges(final ConfigureHandler handler) {
    settings.setEntries(handler.getConfiguration());
  }

  public WorkingCopyState getQueryGroup() {
    return null;
  }

  protected JComponent createPanel() {
    // The assigner collects mnemonics while the panel is built, and finish is called only after
    // every component exists.
    final MnemonicAssigner mgr = MnemonicAssigner.create();
    final JComponent result = settings.buildPanel(mgr);

    mgr.finish();

    return result;
  }

  protected void onAttached(final Handler2 handler) {
    restoreChanges((ConfigureHandler) handler);
  }

  protected void apply(final Handler2 handler) {
    applyChanges((ConfigureHandler) handler);
  }
}
