/*
 * Single-method interface for objects that can be told to start.
 */
package talvatra;

public interface Startable {

    void start();
}
