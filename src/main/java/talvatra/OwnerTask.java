/*
 * Task whose execute makes its owning TreeLoader load the node that TreeLoader.getNode returns for
 * that owner.
 */
package talvatra;

class OwnerTask extends LoaderTask {
  final TreeLoader owner;

  OwnerTask(TreeLoader owner, int paintFlags, boolean topLevelLoad) {
    super(paintFlags, topLevelLoad);
    this.owner = owner;
  }

  public void execute() {
    this.owner.loadNode(TreeLoader.getNode(this.owner));
  }
}
