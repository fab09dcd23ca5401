/*
 * Settings page that shows the project root path beside a settings content panel, loading and
 * storing values through a ComponentSet that this panel registers with. update refreshes the path
 * label, enabled state and settings from a Monitor; hiding also releases the model.
 */
package talvatra;

import javax.swing.JComponent;

final class PathSelectionPanel extends AbstractCachedLoader {
  private final ComponentSet components;
  private final Label label = Label.create(ProjectSettingsTexts.rootPathLabel());

  public PathSelectionPanel(AppSettings settings, ActionSource actions) {
    super(ProjectSettingsTexts.projectSettingsTitle(), new ModelWrapper(actions), SettingsRegistry.buildSettings(null, settings));

    components = new ComponentSet();
    components.register(this);
  }

  protected void load(SettingsHolder2 handler2) {
    components.load(handler2);
  }

  protected void store(SettingsHolder2 handler2) throws ItemException {
    components.store(handler2);
  }

  protected JComponent createPanel() {
    JComponent content = super.createPanel();

    // Grid of label, gap and fill columns: the label sits at column 0 row 0, the content at column
    // 2 row 0 with spans 1 and 3.
    FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.addLabelColumn();
    builder.addGapColumn();
    builder.addFillColumn();
    builder.nextRowIndex();
    builder.addGapRow();
    builder.addFillRow();

    builder.add(label, 0, 0);
    builder.add(content, 2, 0, 1, 3);

    return builder.getContainer();
  }

  protected void onHide() {
    super.onHide();
    // Runs after the superclass hide handling.
    releaseModel();
  }

  public void update(Monitor fileInfo) {
    label.getLabel().setText(fileInfo.getRoot().getAbsolutePath());
    // The enabled flag is applied before the new settings are loaded.
    setEnabledFlag(fileInfo.isEnabled());
    load((Handler2) fileInfo.getSettings());
  }

  /**
   * Saving a Handler2 stores and binding one loads, each after a cast
   * that throws if the object is not a SettingsHolder2.
   */
  protected void save(Handler2 typedData) throws ItemException {
    store((SettingsHolder2) typedData);
  }

  protected void bindModel(Handler2 typedData) {
    load((SettingsHolder2) typedData);
  }

  NamedComponentItem add(NamedComponent page, NamedComponentItem parent) {
    return getOrCreate(page, parent);
  }
}
