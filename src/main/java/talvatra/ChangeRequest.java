/*
 * Combines the Handler2 and Named contracts into one type and adds no members of its own.
 */
package talvatra;

public interface ChangeRequest extends Handler2, Named {
}
