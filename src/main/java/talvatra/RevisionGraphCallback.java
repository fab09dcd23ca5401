/*
 * Receives a chosen destination URL, fills the notifier's tracker with origin, trunk-relative path
 * and destination, and asks for confirmation. On approval it builds an AnnotateService and
 * SettingsAccess from the model source and notifier and runs a RevisionGraphTask with the
 * tracker's URL, cache mode and merge-info flag.
 */
package talvatra;

  class RevisionGraphCallback implements UrlCallback {

    final ModelSource modelSource;
    final Handler3 origin;
    final ActionSource actions;
    final ChangeEntry2 entry;
    final Cache writer;
    final ChangeNotifier notifier;
    
    RevisionGraphCallback(ChangeNotifier notifier, ModelSource ms, Handler3 origin, ActionSource actions, ChangeEntry2 entry, Cache writer) {
    	this.notifier = notifier;
    	this.modelSource = ms;
      this.origin = origin;
      this.actions = actions;
      this.entry = entry;
      this.writer = writer;
    }

    public void accept(Handler3 destination) {
      ModelSource statusSource = modelSource;
      String relativeUrl = null;
      Entry stat = statusSource.createFor(origin, destination, false, actions);
      // When createFor returns null the tracker receives a null relative path.
      if (stat != null) {
        relativeUrl = stat.getTrunkPath().getPath();
      }
      ChangeNotifier.trackerOf(notifier).setTarget(origin, relativeUrl, destination, entry instanceof RepositoryPath);

      // Declining returns before any service or task is built.
      if (!MessageDialogs.confirm(ChangeNotifier.trackerOf(notifier), actions)) {
        return;
      }

      // Read from the tracker after confirmation rather than reused from the values passed in
      // above.
      Handler3 modelSource1 = ChangeNotifier.trackerOf(notifier).getUrl();
      CacheMode cacheMode = ChangeNotifier.trackerOf(notifier).getCacheMode();
      boolean reloadMergeInfo = ChangeNotifier.trackerOf(notifier).isReloadMergeInfo();
      AnnotateService service = 
    	  AnnotateService.createFromSource(statusSource, ChangeNotifier.sourceOf(notifier).getSelection(), ChangeNotifier.sourceOf(notifier).getModelObject(), statusSource,
    			  writer, ChangeNotifier.callbackHandlerOf(notifier), ChangeNotifier.optionsOf(notifier));
      // The first flag is true when the entry is a FilePath.
      SettingsAccess settings = new SettingsAccess(entry instanceof FilePath, statusSource.getSelection2().getWindowBounds(), entry);
      RevisionGraphTask task = new RevisionGraphTask(entry, modelSource1, reloadMergeInfo, cacheMode, settings, actions, service);
      Operations.execute(statusSource, task, CommandSpec.of("Revision Graph"));
    }
  }
