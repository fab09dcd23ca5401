package talvatra;

/**
 * Produces a settings-backed handler for each call.
 */
final class SourceBackedFactory implements ResultProvider {
  final AppSettings source;

  SourceBackedFactory(AppSettings source) {
    this.source = source;
  }
  
  public Handler2 provide() {
    return new WorkingCopySettings(source);
  }
}
