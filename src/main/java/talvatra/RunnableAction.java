/*
 * Runnable that, when run, fires a change notification on the owner scan task's project.
 */
package talvatra;

class RunnableAction implements Runnable {
   final ScanTask owner;

   RunnableAction(ScanTask scanTask) {
      this.owner = scanTask;
   }

   public void run() {
      ScanTask.getProject(this.owner).fireChanged();
   }
}
