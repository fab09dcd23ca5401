/*
 * Selection-driven action that asks the user for comparison options and then runs an
 * UpdateOperation through the controller. create returns null unless the current license is valid,
 * and the constructor subscribes the action to its selection provider. A selected ResourceNode is
 * compared at its fetched revision, with true passed to BackgroundComparator. Any other selection
 * is treated as a TreeNode2, compared by its root URL, with false. Both paths share one
 * LogOptionsPanel, built on first use and then reused with only its source replaced.
 */
package talvatra;

public final class RevisionDiffFactory extends AbstractChangeHandler {
   private final Options evaluator;
   private final Cache2 settings;
   private final MergeInfo colorScheme;
   private final RevisionPanelController context;
   /**
    * Created on first use and kept across invocations.
    */
   private LogOptionsPanel comparator;

   public static RevisionDiffFactory create( TreeSelectionProvider selection, RevisionPanelController controller, MergeInfo colors, Cache2 settings, Options evaluator ) {
      return !License.getCurrent().isValid() ? null : new RevisionDiffFactory( selection, controller, settings, colors, evaluator );
   }

   private RevisionDiffFactory( TreeSelectionProvider dotForm, RevisionPanelController parent, Cache2 settings, MergeInfo colors, Options extractor ) {
      super( dotForm );
      this.context = parent;
      this.settings = Guard.requireNonNull( settings );
      this.colorScheme = Guard.requireNonNull( colors );
      this.evaluator = Guard.requireNonNull( extractor );
      this.setIcon( Filter.getLogIcon() );
      dotForm.addListener( this );
   }

   protected boolean accepts( TreeSelectionProvider selection ) {
      // The action is enabled whenever anything is selected. handle then requires the selection to
      // be a ResourceNode or a TreeNode2, or its cast fails.
      return selection.getSelection() != null;
   }

   protected void handle( TreeSelectionProvider selection ) {
      if ( selection.getSelection() instanceof ResourceNode ) {
         this.addDiffEntry( ( ResourceNode )selection.getSelection() );
      } else {
         this.addTreeEntry( ( TreeNode2 )selection.getSelection() );
      }

   }

   private void addDiffEntry( ResourceNode entry ) {
      Handler3 url = entry.getUrl();
      WorkingCopyOptions options = this.buildComparison( url );
      if ( options != null ) {
         RepositoryPoolFactory poolFactory = this.context.getPoolFactory();
         BackgroundComparator job = new BackgroundComparator( options, true, null );
         // Each run gets a new detached AnnotateService on a fresh workspace panel and a new
         // BackgroundComparator.
         AnnotateService annotator = AnnotateService.createDetached( this.colorScheme, this.settings, this.context.getWorkspace().createPanel( this.context ), this.evaluator );
         // The peg revision pairs the node's URL with the controller's current revision. The
         // fetched revision is passed in both of the next two positions.
         this.context.execute( new UpdateOperation( PegRevision.of( url, this.context.getRevision() ), entry.fetchRevision(), entry.fetchRevision(), options, annotator, job, poolFactory, this.context.getActionSource() ) );
      }

   }

   private void addTreeEntry( TreeNode2 parent ) {
      Handler3 url = parent.getUrl();
      WorkingCopyOptions options = this.buildComparison( url );
      if ( options != null ) {
         RepositoryPoolFactory poolFactory = this.context.getPoolFactory();
         ActionSource delegate = this.context.getActionSource();
         BackgroundComparator job = new BackgroundComparator( options, false, null );
         AnnotateService annotator = AnnotateService.createDetached( this.colorScheme, this.settings, this.context.getWorkspace().createPanel( this.context ), this.evaluator );
         // The tree variant passes the root URL in both positions where the resource variant
         // passes the fetched revision.
         this.context.execute( new UpdateOperation( PegRevision.of( url, this.context.getRevision() ), parent.getRootUrl(), parent.getRootUrl(), options, annotator, job, poolFactory, delegate ) );
      }

   }

   private WorkingCopyOptions buildComparison( Handler3 from ) {
      ActionSource delegate = this.context.getActionSource();
      if ( this.comparator == null ) {
         this.comparator = new LogOptionsPanel( this.settings, this.context.getWorkspace().createPanel( this.context ), this.context, false, delegate );
      }

      this.comparator.setSource( from );
      // Returns null when the dialog is not confirmed, and both callers then do nothing.
      return !MessageDialogs.showDialog( this.comparator, delegate ) ? null : this.comparator.buildResult();
   }

   /**
    * Adapts the generic callback; the target must be a TreeSelectionProvider.
    */
   protected void perform( ChangeBase target ) {
      this.handle( ( TreeSelectionProvider )target );
   }

   /**
    * Same cast rule as perform.
    */
   protected boolean isEnabledFor( ChangeBase other ) {
      return this.accepts( ( TreeSelectionProvider )other );
   }
}
