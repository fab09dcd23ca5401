/*
 * Receives events carrying a NamedModelHolder, and has a stop call.
 */
package talvatra;

public interface EventListener {
    void onEvent(NamedModelHolder holder);

    void stop();
}
