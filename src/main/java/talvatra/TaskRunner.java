/*
 * Rebuilds the owner's selection handler from its selection model's pattern filter, then applies
 * the change using the model's entire-scope flag and true, in that order.
 */
package talvatra;

class TaskRunner implements Runnable {
  final DiffSelectionController owner;

  TaskRunner(final DiffSelectionController owner){
    this.owner = owner;
  }

  public void run() {
    DiffSelectionController.setSelectionHandler(owner, DiffSelectionController.getSelectionModel(owner).buildPatternFilter());
    owner.applyChange(DiffSelectionController.getSelectionModel(owner).isEntireScope(), true);
  }
}
