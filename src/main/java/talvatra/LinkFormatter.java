/*
 * Single-method contract that maps a string value to another string, controlled by an insert flag.
 */
package talvatra;

public interface LinkFormatter
{
    String transform(String value, boolean insert);
}
