/*
 * Holds a set of dictionary settings and a SpellChecker built lazily from them, and writes and
 * reads both through keymap config visitors. The checker is dropped whenever the set is replaced
 * or reloaded and is rebuilt on the next getActiveDictionary call. That call yields null while the
 * set is empty. The current language is stored as a reference and reapplied only when the rebuilt
 * checker still offers it. buildBindings registers this class and FileSourceSettings with a
 * ClassRegistry under fixed names.
 */
package talvatra;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SpellCheckSettings implements Handler2 {

  public static ClassRegistry buildBindings() {
    final ClassRegistry reflector = new ClassRegistry();
    Class type;

    if ((type=settingsClass) == null) {
      // Obtains the class from an empty array's component type and caches it in the static field,
      // so later calls reuse it.
      type = settingsClass = new SpellCheckSettings[0].getClass().getComponentType();
    }
    reflector.register("SpellCheckSettings", type, new SpellCheckSettingsFactory());
    if ((type=dictionaryClass) == null) {
      type = dictionaryClass = new FileSourceSettings[0].getClass().getComponentType();
    }
    reflector.register("SpellCheckDictionarySet", type, new EditorFactory());
    return reflector;
  }

  private final Set dictionaries;
  private SpellChecker activeDictionary;
  static Class dictionaryClass;
  static Class settingsClass;

  public SpellCheckSettings() {
    this.dictionaries = new HashSet();
  }

  public Set getDictionaries() {
    return Collections.unmodifiableSet(this.dictionaries);
  }

  public void setDictionaries(Set dictionaries) {
    this.dictionaries.clear();
    this.dictionaries.addAll(dictionaries);
    // The checker is rebuilt from the new dictionaries; the current language stays if it is still
    // offered.
    final FileSourceSettings selected = this.activeDictionary != null ? this.activeDictionary.getCurrentLanguage() : null;
    this.activeDictionary = null;
    // getActiveDictionary is called for its side effect of creating the checker; only after that
    // can the field be non-null.
    if ((getActiveDictionary() != null) && (this.activeDictionary.getLanguages().contains(selected))) {
      this.activeDictionary.setCurrentLanguage(selected);
    }
  }

  public SpellChecker getActiveDictionary() {
    if (this.activeDictionary == null && !this.dictionaries.isEmpty()) {
      this.activeDictionary = new SpellChecker(this.dictionaries);
    }
    return this.activeDictionary;
  }

  public void visitFile(KeymapWriter config) throws KeywordSubstitutionException {
    config.setCollection("dictionaries", this.dictionaries, KeymapType.OBJECT_TYPE);
    config.setProperty("activeDictionary", this.activeDictionary != null ? this.activeDictionary.getCurrentLanguage() : null, KeymapType.REFERENCE_TYPE);
  }

  public void visitDirectory(KeymapStore config) throws KeywordSubstitutionException {
    config.getCollection("dictionaries", this.dictionaries, KeymapType.OBJECT_TYPE);
    final FileSourceSettings selected = (FileSourceSettings)config.getObject(
        "activeDictionary",
        this.activeDictionary != null ? this.activeDictionary.getCurrentLanguage() : null,
        KeymapType.REFERENCE_TYPE);
    this.activeDictionary = null;
    if ((getActiveDictionary() != null) && (this.activeDictionary.getLanguages().contains(selected))) {
      this.activeDictionary.setCurrentLanguage(selected);
    }
  }
}
