package talvatra;

/**
 * Returns a new ViewUnchangedFilesSetting on every call.
 */
final class ViewUnchangedFilesSettingFactory implements ResultProvider {
  public SettingsSerializable provide() {
    return new ViewUnchangedFilesSetting();
  }
}
