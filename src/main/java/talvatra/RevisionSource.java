package talvatra;

/**
 * Hands out the word lister that message editors check and highlight against.
 */
public interface RevisionSource {
  NamedListSource getRevisions();
}
