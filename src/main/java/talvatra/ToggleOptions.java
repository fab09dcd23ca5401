/*
 * Exposes five boolean options, read through isOptionA to isOptionE.
 */
package talvatra;

public interface ToggleOptions {
	boolean isOptionA();
	boolean isOptionB();
	boolean isOptionC();
	boolean isOptionD();
	boolean isOptionE();
}
