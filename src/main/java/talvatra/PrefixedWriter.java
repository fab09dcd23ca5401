/*
 * Menu visitor that builds one line per action, prefixed with the names of all enclosing menu
 * structures, such as "File | Recent | " followed by the formatted action id. Each line is passed
 * to emit. Data sources produce nothing, and plain text does nothing unless a subclass overrides
 * it.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class PrefixedWriter implements MenuVisitor {
  private final List prefixes = new ArrayList();
  private final MenuContext formatter;

  protected abstract void emit(String label, ActionId id);

  public PrefixedWriter(MenuContext formatter) {
    this.formatter = Guard.requireNonNull(formatter);
  }

  public final void accept(PathSource dataSource) {
  }

  public final void accept(ActionId id) {
    StringBuffer text = new StringBuffer();

    for (Iterator i = prefixes.iterator(); i.hasNext();) {
      String prefix = (String) i.next();

      text.append(prefix);
    }

    text.append(formatter.format(id));

    emit(text.toString(), id);
  }

  public void accept(String text) {
  }

  public final void accept(MenuStructure node) {
    // The prefix is pushed before the children are visited and popped afterwards, so siblings do
    // not inherit it; the pop is skipped if node.accept throws.
    prefixes.add(node.getName() + " | ");
    node.accept(this);
    prefixes.remove(prefixes.size() - 1);
  }
}
