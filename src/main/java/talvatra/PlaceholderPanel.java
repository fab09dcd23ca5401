/*
 * Exception subtype with no members of its own; only its type sets it apart.
 */
package talvatra;

public class PlaceholderPanel extends ProcessingException {
}
