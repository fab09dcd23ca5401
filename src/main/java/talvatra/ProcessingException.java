/*
 * A checked exception with no members of its own, so only its type carries meaning.
 */
package talvatra;

public class ProcessingException extends Exception
{
}
