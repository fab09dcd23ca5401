/*
 * Hands out log cache loggers wrapped in a PrefixedLogger, with a prefix built from the root
 * directory name. The static format and applyPrefix helpers expose the private prefixing to other
 * classes in the package.
 */
package talvatra;

import java.io.File;

public class LogCacheLoggerFactory
{
  private final String prefix;

  public LogCacheLoggerFactory(File root)
  {
    this.prefix = ("Log Cache " + root.getName() + ": ");
  }

  public Logger2 getCache(String label)
  {
    // A null label gives logcache and a label x gives logcache.x; for a root named repo, the
    // prefix is Log Cache repo: .
    Logger2 logger = LoggerFactory2.lookupService("logcache" + (label != null ? "." + label : ""));
    return new PrefixedLogger(this, logger);
  }

  public Logger2 withPrefix(String label)
  {
    return getCache(label);
  }

  private String withPrefix(Object text) {
    return this.prefix + String.valueOf(text);
  }

  static String format(LogCacheLoggerFactory factory, Object text) {
    return applyPrefix(factory, text);
  }

  static String applyPrefix(LogCacheLoggerFactory factory, Object text) {
    return factory.withPrefix(text);
  }
}
