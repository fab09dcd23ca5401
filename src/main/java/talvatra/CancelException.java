/*
 * Declares a final ProcessingException subtype that adds no members of its own.
 */
package talvatra;

public final class CancelException extends ProcessingException {}
