/*
 * Log level that writes each message through the logger's trace method.
 */
package talvatra;

final class ObjectSetter extends LogLevel {
    ObjectSetter(String name) {
        super(name);
    }

    public void log(Logger2 logger, Object message) {
        logger.trace(message);
    }
}
