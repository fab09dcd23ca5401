/*
 * Copy action whose items are absolute file paths: the model's context turns each node's kind into
 * a File. create returns null unless the current license is valid, and the constructor registers
 * the action with its view context.
 */
package talvatra;

public final class ExecutablePathFilter extends ClipboardCopyAction {
   public static ExecutablePathFilter create( ViewContext context ) {
      return !License.getCurrent().isValid() ? null : new ExecutablePathFilter( context );
   }

   private ExecutablePathFilter( ViewContext context ) {
      super( context );
      context.register( this );
   }

   protected boolean isCopyable( Node node ) {
      return true;
   }

   protected String formatItem( Node node, ModelSource items ) {
      return items.getContext().toFile( node.getKind() ).getAbsolutePath();
   }
}
