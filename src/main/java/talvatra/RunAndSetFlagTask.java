package talvatra;

/**
 * Saves with the forward flag before the task runs, so the save is done while the task is still executing.
 */
class RunAndSetFlagTask extends SafeThread {
  final Runnable task;
  final SettingsSaver flagTarget;

  RunAndSetFlagTask(SettingsSaver target, Runnable task) {
    super();
    this.flagTarget = target;
    this.task = task;
  }

  protected void execute() {
    flagTarget.save(true);
    task.run();
  }
}
