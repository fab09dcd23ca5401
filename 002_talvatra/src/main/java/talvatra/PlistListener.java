package talvatra;

/**
 * Listener notified with a NamedItem on each change.
 */
public interface PlistListener {
    void onChange(NamedItem plistEvent);
}
