package talvatra;

/**
 * License state of a valid license: nothing to tell.
 */
final class NoOpCommand extends RevisionSpec {
  NoOpCommand(License branch) {
    super(branch, null);
  }

  public void apply(ActionSource cb) {
  }
}
