package talvatra;

/**
 * Returns a new ViewUnchangedFilesSetting on every provide call.
 */
final class ViewUnchangedFilesSettingFactory implements ResultProvider {
  public Handler2 provide() {
    return new ViewUnchangedFilesSetting();
  }
}
