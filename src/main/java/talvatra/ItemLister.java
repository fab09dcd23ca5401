/*
 * Lists items through a renderer factory; query just calls list.
 */
package talvatra;

import java.util.List;

public interface ItemLister {
  List list(RendererFactory factory);

  default List query(RendererFactory factory) {
    return list(factory);
  }
}
