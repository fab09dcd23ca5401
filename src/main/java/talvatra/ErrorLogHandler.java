/*
 * One shared listener writes each received event's message at error level to the logger named
 * q.description.xml.
 */
package talvatra;

/**
 * Singleton that logs plist parse errors.
 */
public final class ErrorLogHandler implements PlistListener {
    private static final Logger2 log = LoggerFactory2.getLogger("q.description.xml");
    private static final PlistListener instance = new ErrorLogHandler();

    public static PlistListener getInstance() {
        return instance;
    }

    /**
     * The private constructor keeps the static instance as the only object of this class.
     */
    private ErrorLogHandler() {}

    public void onChange(NamedItem event) {
        log.error(event.getMessage());
    }
}
