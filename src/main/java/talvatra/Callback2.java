/*
 * Callback with a single no-argument run method that returns nothing.
 */
package talvatra;

public interface Callback2 {
   void run();

}
