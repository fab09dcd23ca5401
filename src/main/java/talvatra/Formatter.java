/*
 * Turns a string value into formatted text, given a DescribedFileFilter.
 */
package talvatra;

public interface Formatter {
    public String format(String value, DescribedFileFilter placeholderFactory);

}
