package talvatra;

import javax.swing.JComponent;

/**
 * Dialog page that shows ConfigureSettings and moves values between it and the handler's
 * configuration.
 */
final class ConfigurePanel extends SessionTask implements ContextProvider3 {
  private final ConfigureSettings settings;

  public ConfigurePanel(final EventSink2 opener, final ConfigProcessor processor, final ActionSource actionManager) {
    super(new ModelWrapper(actionManager));

    setTitle("Configure");
    settings = new ConfigureSettings(opener, this, processor, actionManager);
  }

  protected void applyChanges(final ConfigureHandler handler) {
    settings.applyTo(handler.getConfiguration());
  }

  protected void restoreChanges(final ConfigureHandler handler) {
    settings.loadFrom(handler.getConfiguration());
  }

  public QueryGroup getQueryGroup() {
    return null;
  }

  protected JComponent createComponent() {
    // Mnemonics are assigned while the component is built and fixed by finish().
    final MnemonicAssigner mgr = MnemonicAssigner.create();
    final JComponent result = settings.createComponent(mgr);

    mgr.finish();

    return result;
  }

  /**
   * Loads the stored configuration into the UI when attached, so the page starts from the current
   * values.
   */
  protected void onAttached(final Handler2 handler) {
    restoreChanges((ConfigureHandler) handler);
  }

  protected void apply(final Handler2 handler) {
    applyChanges((ConfigureHandler) handler);
  }
}
