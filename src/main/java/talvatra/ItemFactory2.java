/*
 * Creates entries from a source, or from a source and target pair with options.
 */
package talvatra;

public interface ItemFactory2 {
    Entry create(Handler3 source, boolean mark);

    Entry createFor(Handler3 source, Handler3 target, boolean mark, ActionSource options);
}
