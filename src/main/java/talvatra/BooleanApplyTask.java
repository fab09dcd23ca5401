/*
 * A Runnable that, when run, passes the stored Boolean value to
 * ExecutablePropertyCommand.applyResultTo for its target command.
 */
package talvatra;

class BooleanApplyTask implements Runnable {
  final Boolean value;
  final ExecutablePropertyCommand target;

  BooleanApplyTask(ExecutablePropertyCommand target, Boolean value) {
    this.target = target;
    this.value = value;
  }

  public void run() {
    ExecutablePropertyCommand.applyResultTo(target, value);
  }
}
