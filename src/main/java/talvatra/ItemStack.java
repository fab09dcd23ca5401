/*
 * Last-in-first-out stack of KeyTypeEntry objects with the top at index 0. peek returns null when
 * the stack is empty, while pop on an empty stack throws IndexOutOfBoundsException.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

class ItemStack {
  private final List items = new ArrayList();

  public ItemStack() {
  }

  public void push(KeyTypeEntry entry) {
    items.add(0, entry);
  }

  public KeyTypeEntry peek() {
    if (items.isEmpty()) {
      return null;
    }

    return (KeyTypeEntry)items.get(0);
  }

  public KeyTypeEntry pop() {
    return (KeyTypeEntry)items.remove(0);
  }

}
