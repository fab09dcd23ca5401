/*
 * Holds one live monitor's root, name, file filter, settings and change sets, and reads and writes
 * them through the keymap visitor methods. The name and the file filter are created lazily on
 * first read. Change sets are available only while the current license is valid. createEmpty
 * leaves every field null for visitDirectory to fill.
 */
package talvatra;

import java.io.File;

/**
 * Contains the configurable properties of a live monitor instance.
 *
 */
public final class Monitor implements Handler2 {

  private File root;
  private String name;
  private FileFilterSettings fileFilter;
  private SettingsHolder2 settings;

  private CachedKeyValue uiSettings;
  private DefaultPersistable changeSets;

  public static Monitor create(File root, ProjectDefaults sessionDefaults) {
    Guard.requireNonNull(root);
    return new Monitor(root, sessionDefaults.getResolvedDefaults());
  }

  public static Handler2 createEmpty() {
    return new Monitor();
  }

  private Monitor() {
  }

  private Monitor(File root, SettingsHolder2 settings) {
    this.root = root;
    this.settings = settings;
  }

  public File getRoot() {
    return root;
  }

  public void setRoot(File root) {
    Guard.requireNonNull(root);
    this.root = root;
  }

  public String getRootPath() {
    if (name == null) {
      // The name defaults to the root's absolute path and is then cached, so a later setRoot does
      // not change a name that was already computed.
      name = root.getAbsolutePath();
    }
    return name;
  }

  public String getName() {
    return getRootPath();
  }

  public void setName(String name) {
    this.name = name;
  }

  public FileFilterSettings getFileFilter() {
    if (fileFilter == null) {
      fileFilter = new FileFilterSettings();
    }
    return fileFilter;
  }

  public SettingsHolder2 getSettings() {
    return settings;
  }

  public DefaultPersistable getChangeSets() {
    if (!License.getCurrent().isValid()) {
      return null;
    }

    if (changeSets == null) {
      changeSets = new DefaultPersistable();
    }

    return changeSets;
  }

  // A live monitor is enabled, so its settings dialog (PathSelectionPanel) can be resized, as dialogs can by default.
  public boolean isEnabled() {
    return true;
  }

  public void clearUiSettings() {
    uiSettings = null;
  }

  public void visitFile(KeymapWriter writer) throws KeywordSubstitutionException {
    PropertyIO.putFile(writer, "root", root);
    writer.setString("name", name);
    // Writes the field directly, so a file filter that was never read is written as null.
    writer.setProperty("fileFilter", fileFilter, KeymapType.OBJECT_TYPE);
    writer.setProperty("settings", settings, KeymapType.OBJECT_TYPE);
    // Uses the getter, so an invalid license writes null, while a valid one writes at least a new,
    // empty instance.
    writer.setProperty("changeSets", getChangeSets(), KeymapType.OBJECT_TYPE);
  }

  public void visitDirectory(KeymapStore store) throws KeywordSubstitutionException {
    root = PropertyIO.getFile(store, "root", root);
    name = store.getString("name", name);
    fileFilter = (FileFilterSettings) store.getObject("fileFilter", fileFilter, KeymapType.OBJECT_TYPE);

    // Unlike the earlier reads, settings and change sets pass null as the default instead of their
    // current values.
    this.settings = (SettingsHolder2)store.getObject("settings", (Handler2) null, KeymapType.OBJECT_TYPE);

    changeSets = (DefaultPersistable) store.getObject("changeSets", (Handler2) null, KeymapType.OBJECT_TYPE);

    if (this.settings == null) {
      store.getObject("uiSettings", (Handler2) null, KeymapType.OBJECT_TYPE);
    }
  }
}
