/*
 * Confirmable action whose run closes the wrapped action handler.
 */
package talvatra;

class DelegatingTask extends ConfirmableAction {
  private final ActionHandler target;


  public DelegatingTask(ActionHandler target) {
    this.target = target;
  }


  public void run() {
    target.close();
  }
}
