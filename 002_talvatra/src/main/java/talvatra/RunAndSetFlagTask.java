package talvatra;

/**
 * The flag is set before the task runs, so it is already true while the task is still executing.
 */
class RunAndSetFlagTask extends SafeThread {
  final Runnable task;
  final FlagTarget flagTarget;

  RunAndSetFlagTask(FlagTarget target, Runnable task) {
    super();
    this.flagTarget = target;
    this.task = task;
  }

  protected void execute() {
    flagTarget.setFlag(true);
    task.run();
  }
}
