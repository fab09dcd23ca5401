package talvatra;

import java.util.Collection;

/**
 * Reads settings by key. Every getter takes a default value and may throw SettingsException.
 */
public interface KeymapStore {
  Boolean getBooleanObject(String key, Boolean defaultValue) throws SettingsException;

  boolean getBoolean(String key, boolean defaultValue) throws SettingsException;

  Integer getIntegerObject(String key, Integer defaultValue) throws SettingsException;

  int getInt(String key, int defaultValue) throws SettingsException;

  Long getLongObject(String key, Long defaultValue) throws SettingsException;

  long getLong(String key, long defaultValue) throws SettingsException;

  String getString(String key, String defaultValue) throws SettingsException;

  /**
   * Object and collection lookups also take a factory.
   */
  SettingsSerializable getObject(String key, SettingsSerializable defaultValue, TreeNodeView factory) throws SettingsException;

  Collection getCollection(String key, Collection defaultValue, ObjectFilter factory) throws SettingsException;
}
