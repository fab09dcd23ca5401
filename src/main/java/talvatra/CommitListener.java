/*
 * Callback that forwards each invocation to its JobHandle, adding the result of
 * ClientAdapterContext.describeEntries for "Commit" and the held working-copy status.
 */
package talvatra;

final class CommitListener implements Callback {
   final JobHandle handler;
   final WorkingCopyStatus settings;

   CommitListener( JobHandle handler, WorkingCopyStatus settings ) {
      this.handler = handler;
      this.settings = settings;
   }

   public void invoke( CommandHandler cmd, ContextMenuProvider ctx ) {
      this.handler.execute( cmd, ctx, ClientAdapterContext.describeEntries( "Commit", this.settings ) );
   }
}
