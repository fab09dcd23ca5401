/*
 * Builds a fresh CommitPanel on each get2 call. It resolves the "commit" job handle, creates a
 * data source over the log cache, and wraps that handle in a new CommitListener. It then fills the
 * panel with the working-copy entries selected by the filter.
 */
package talvatra;

class CommitPanelFactory implements ParamsSupplier {
   final ClientAdapterContext commitHandler;
   final DelegatingDialogDisplayer logCache;
   final WorkingCopyStatus settings;
   final Context filter;
   final CommitListener parent;

   CommitPanelFactory( CommitListener parent, ClientAdapterContext commitHandler, DelegatingDialogDisplayer logCache, WorkingCopyStatus settings, Context filter ) {
      this.parent = parent;
      this.commitHandler = commitHandler;
      this.logCache = logCache;
      this.settings = settings;
      this.filter = filter;
   }

   public CommitPanel get2() {
      JobHandle gate = this.commitHandler.resolveEntry( "commit", false );
      DataSourceProvider svn = this.commitHandler.createDataSource( this.logCache );
      // The panel's first argument is the inverse of isFileOnly.
      CommitPanel panel = new CommitPanel( !this.settings.isFileOnly(), this.commitHandler, null, new CommitListener( gate, this.settings ), this.commitHandler.getResourceProvider(), this.commitHandler.createOperationEnvironment(), this.commitHandler.createSession( svn ), this.logCache );
      panel.setItems( this.settings.getEntries( this.filter ), null, true, true );
      return panel;
   }
}
