package talvatra;

/**
 * Debug messages of the merge and copy commands, logged through the "talvatra.debug" logger.
 */
final class DebugLog {
  private static final Logger2 LOG = LoggerFactory2.lookupService("talvatra.debug");

  private DebugLog() {
  }

  static void debug(Object message) {
    LOG.debug(message);
  }
}
