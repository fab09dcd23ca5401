package talvatra;

/**
 * An Identifiable that also supplies its model as an ObjectConsumer.
 */
public interface ModelProvider4 extends ActionHandler {

  ObjectConsumer getModel();

}
