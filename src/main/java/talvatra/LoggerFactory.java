/*
 * Configures log4j from an XML file in create, then hands out Logger2 wrappers by category. Each
 * wrapper is cached, so repeated lookups of a category return the same instance. A null category
 * is treated as "" and maps to the root logger.
 */
package talvatra;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

public class LoggerFactory implements PathResolver {
  public static LoggerFactory create(File log4jConfigurationFile) {
    Guard.requireNonNull(log4jConfigurationFile);

    DOMConfigurator.configure(log4jConfigurationFile.getAbsolutePath());

    return new LoggerFactory();
  }

  private final Map category2Logger = new HashMap();
  private Logger selfLogger;

  private LoggerFactory() {
  }

  public Logger2 resolve(String category) {
    if (category == null) {
      // Normalising null to "" makes null and empty share one cache entry and one root-logger
      // wrapper.
      category = "";
    }

    Logger2 snappyLogger = (Logger2) category2Logger.get(category);

    if (snappyLogger == null) {
      snappyLogger = createLogger(category);

      category2Logger.put(category, snappyLogger);
    }

    return snappyLogger;
  }

  private Logger2 createLogger(String category) {
    // An empty category selects the root logger; any other name selects the named log4j logger.
    Logger log4jLogger = category.length() > 0 ? Logger.getLogger(category) : Logger.getRootLogger();

    // Each new category is logged once with its effective level, and only when the fixed self
    // logger has debug enabled.
    if (selfLogger().isDebugEnabled()) {
      selfLogger().debug("Category '" + category + "' : " + log4jLogger.getEffectiveLevel());
    }

    return new Log4jLogger(log4jLogger);
  }

  private Logger selfLogger() {
    if (selfLogger == null) {
      selfLogger = Logger.getLogger("q.log4j");
    }

    return selfLogger;
  }
}
