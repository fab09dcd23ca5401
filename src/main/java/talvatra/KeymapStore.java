/*
 * Declares a key-based settings reader whose getters each take a key and a caller-given default,
 * and may throw KeywordSubstitutionException. Implementers supply nine abstract methods: seven
 * typed scalar getters plus getObject and getCollection, which also take a factory. The eight
 * default methods are read-style aliases that forward their arguments unchanged to those getters,
 * so they add no behaviour of their own.
 */
package talvatra;

import java.util.Collection;

/**
 * Reads settings by key. Every getter takes a default value and may throw SettingsException.
 */
public interface KeymapStore {
  /**
   * Boxed and primitive getters come in pairs, and only the boxed form can take null as its
   * default.
   */
  Boolean getBooleanObject(String key, Boolean defaultValue) throws KeywordSubstitutionException;

  boolean getBoolean(String key, boolean defaultValue) throws KeywordSubstitutionException;

  Integer getIntegerObject(String key, Integer defaultValue) throws KeywordSubstitutionException;

  int getInt(String key, int defaultValue) throws KeywordSubstitutionException;

  Long getLongObject(String key, Long defaultValue) throws KeywordSubstitutionException;

  long getLong(String key, long defaultValue) throws KeywordSubstitutionException;

  String getString(String key, String defaultValue) throws KeywordSubstitutionException;

  // The forms the settings classes call.
  default boolean readBoolean(String key, boolean defaultValue) throws KeywordSubstitutionException {
    // Pure delegation: an implementer that overrides getBoolean changes readBoolean too, and the
    // same holds for readInt and readString.
    return getBoolean(key, defaultValue);
  }

  default int readInt(String key, int defaultValue) throws KeywordSubstitutionException {
    return getInt(key, defaultValue);
  }

  default String readString(String key, String defaultValue) throws KeywordSubstitutionException {
    return getString(key, defaultValue);
  }

  /**
   * Object and collection lookups also take a factory.
   */
  Handler2 getObject(String key, Handler2 defaultValue, TreeNodeView factory) throws KeywordSubstitutionException;

  Collection getCollection(String key, Collection defaultValue, ObjectFilter factory) throws KeywordSubstitutionException;

  // The forms the settings classes call for objects and lists.
  default Handler2 read(String key, Handler2 defaultValue, TreeNodeView factory) throws KeywordSubstitutionException {
    // read, readObject and readValue pass identical arguments to getObject, so all three return
    // the same result for the same call.
    return getObject(key, defaultValue, factory);
  }

  default Handler2 readObject(String key, Handler2 defaultValue, TreeNodeView factory) throws KeywordSubstitutionException {
    return getObject(key, defaultValue, factory);
  }

  default Handler2 readValue(String key, Handler2 defaultValue, TreeNodeView factory) throws KeywordSubstitutionException {
    return getObject(key, defaultValue, factory);
  }

  default Collection readList(String key, Collection defaultValue, ObjectFilter factory) throws KeywordSubstitutionException {
    // The collection factory is an ObjectFilter, unlike the TreeNodeView taken by single-object
    // lookups, and readList and readCollection both forward to getCollection.
    return getCollection(key, defaultValue, factory);
  }

  default Collection readCollection(String key, Collection defaultValue, ObjectFilter factory) throws KeywordSubstitutionException {
    return getCollection(key, defaultValue, factory);
  }
}
