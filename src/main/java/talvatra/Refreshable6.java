/*
 * Single-method callback for anything that can be asked to refresh itself.
 */
package talvatra;

public interface Refreshable6
{
    void refresh();
}
