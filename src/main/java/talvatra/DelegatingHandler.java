/*
 * Action source that shows each panel through a task its owner creates on that call; toFront does
 * nothing.
 */
package talvatra;

class DelegatingHandler implements ActionSource {
  final LicensedFeatures owner;

  DelegatingHandler(LicensedFeatures owner) {
    this.owner = owner;
  }

  public int show(DialogPanel panel) {
    return owner.createTask().show(panel);
  }

  public void toFront() {
  }
}
