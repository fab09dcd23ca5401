/*
 * Listener interface that is called with a NamedItem each time onChange fires.
 */
package talvatra;

public interface PlistListener {
    void onChange(NamedItem plistEvent);
}
