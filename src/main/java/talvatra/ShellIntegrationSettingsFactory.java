package talvatra;

final class ShellIntegrationSettingsFactory implements ResultProvider {
  public Handler2 provide() {
    return new MacUpdatePluginSetting();
  }
}
