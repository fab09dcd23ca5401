/*
 * Callback interface that receives one ConfirmableAction per call.
 */
package talvatra;

public interface MenuItemConsumer {
  public void accept(ConfirmableAction action);
}
