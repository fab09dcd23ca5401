/*
 * Selector that accepts or rejects revisions and builds a RatioSpec from a PairProvider; create
 * delegates to select.
 */
package talvatra;

public interface RevisionSelector extends SessionProvider {
   boolean accept(Revision entry);

   RatioSpec select(PairProvider state);

   // The form RevisionFilterSource calls.
   default RatioSpec create(PairProvider state) {
      return select(state);
   }
}
