/*
 * Result provider that returns a new ConflictSolverSettings handler on every provide call.
 */
package talvatra;

final class ConflictSolverSettingsFactory implements ResultProvider {
  public Handler2 provide() {
    return new ConflictSolverSettings();
  }
}
