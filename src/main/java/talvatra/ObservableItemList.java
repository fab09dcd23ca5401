package talvatra;

/**
 * Dialog for the default project settings that new projects start from. It shows the same pages
 * as the project settings dialog and edits the given defaults; confirming writes the pages back
 * into them.
 */
final class ObservableItemList extends AbstractCachedLoader {
  private final ComponentSet components;

  public ObservableItemList(ActionSource owner, LocationConverter factory, SettingsHolder2 defaults) {
    super(ProjectSettingsTexts.defaultProjectSettingsTitle(), new ModelWrapper(owner), factory);

    components = new ComponentSet();
    components.register(this);
    load(defaults);
  }

  protected void save(Handler2 typedData) throws ItemException {
    components.store((SettingsHolder2) typedData);
  }

  protected void bindModel(Handler2 typedData) {
    components.load((SettingsHolder2) typedData);
  }
}
