/*
 * Node view that also exposes a single untyped value through getValue.
 */
package talvatra;

public interface ValueNodeView extends NodeView {

  Object getValue();
}
