/*
 * Callback receiving a left and a right TextBlockLine together with a LineChange.
 */
package talvatra;

public interface TripleCallback {
    void onPair(TextBlockLine left, TextBlockLine right, LineChange change);
}
