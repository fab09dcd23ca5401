/*
 * Class registry that maps the name "LogCache" to the LogCache class, with a LogCacheFactory for
 * creating instances; clientClass caches that Class after the first lookup.
 */
package talvatra;

final class LogCacheMapper extends ClassRegistry {

  public LogCacheMapper() {
    super();

    register("LogCache", clientClass == null ? (clientClass = (new LogCache[0]).getClass().getComponentType()) : clientClass, new LogCacheFactory(this));
  }


  static Class clientClass;
}
