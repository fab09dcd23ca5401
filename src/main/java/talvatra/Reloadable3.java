/*
 * Declares one method, refresh5, taking no arguments and returning nothing.
 */
package talvatra;

public interface Reloadable3 {
	void refresh5();
}
