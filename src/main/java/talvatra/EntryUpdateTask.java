/*
 * Runnable that keeps a location, info, listener and service, and on run opens a RevisionListPanel
 * with them plus the owner's enabled flag, bounds and store, all read at run time rather than at
 * construction.
 */
package talvatra;

class EntryUpdateTask implements Runnable {

  final RepositoryLocation entry;
  final Handler3 info;
  final HistoryNode2 listener;
  final AnnotateService handler;
  final SettingsAccess owner;

  EntryUpdateTask(SettingsAccess owner, RepositoryLocation entry, Handler3 info, HistoryNode2 listener, AnnotateService handler) {
    this.owner = owner;
    this.entry = entry;
    this.info = info;
    this.listener = listener;
    this.handler = handler;
  }

  public void run()
   {
     RevisionListPanel.open(SettingsAccess.isEnabled(this.owner), this.entry, this.info,
                                            this.listener, this.handler, SettingsAccess.serviceOf(this.owner).toBounds(),
                                            SettingsAccess.storeOf(this.owner));
   }
}
