/*
 * Thread that removes the owner's link when owner.wasInstalled is set, and otherwise creates it,
 * reporting to the given action source.
 */
package talvatra;

class BackgroundRunner extends Thread {
final ActionSource progress;
final PluginLinker owner;

BackgroundRunner(PluginLinker owner, String taskName, ActionSource listener) {
super(taskName);
this.owner = owner;
this.progress = listener;
}

public void run() {
    if (this.owner.wasInstalled) {
      this.owner.removeLink(progress);
    } else {
      owner.link(progress);
    }
  }
}
