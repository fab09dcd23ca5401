/*
 * Supplies a list for a given type name, plus a spell checker.
 */
package talvatra;

import java.util.List;

public interface NamedListSource {
  List listFor(String type);

  SpellChecker getSpellChecker();
}
