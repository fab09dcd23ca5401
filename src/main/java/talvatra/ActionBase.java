/*
 * Runs the subclass's perform with the event from ActionEvent2.getComponent2().
 */
package talvatra;

public abstract class ActionBase extends ConfirmableAction {
   protected abstract void perform( ActionEvent2 event );

   protected ActionBase() {
   }

   public final void run() {
      perform(ActionEvent2.getComponent2());
   }
}
