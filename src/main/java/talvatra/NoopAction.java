/*
 * Confirmable action whose run does nothing when triggered.
 */
package talvatra;

class NoopAction extends ConfirmableAction {
  final ProjectDropHandler owner;

  NoopAction(ProjectDropHandler owner) {
    this.owner = owner;
  }

  public void run() {
  }
}
