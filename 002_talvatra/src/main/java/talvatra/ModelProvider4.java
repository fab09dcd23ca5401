package talvatra;

/**
 * An ActionHandler that also supplies its model as an ObjectConsumer.
 */
public interface ModelProvider4 extends ActionHandler {

  ObjectConsumer getModel();

}
