/*
 * Callback that receives an action together with its action id.
 */
package talvatra;

public interface ItemAction {
	void process(ConfirmableAction action, ActionId actionId);
}
