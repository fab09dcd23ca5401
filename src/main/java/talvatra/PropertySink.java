/*
 * Takes a string value or a default value for a comparable field key.
 */
package talvatra;

public interface PropertySink extends ComponentProvider
{
    void setValue(Comparable field, String value);

    void setDefault(Comparable field, String value);
}
