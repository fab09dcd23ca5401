/*
 * ActionHandler that also exposes an ObjectConsumer through getModel.
 */
package talvatra;

public interface ConsumerModelProvider extends ActionHandler {

  ObjectConsumer getModel();

}
