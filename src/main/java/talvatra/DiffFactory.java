/*
 * Creates a RatioSpec for a diff or a merge from a text-block line, its root and a revision
 * selector.
 */
package talvatra;

public interface DiffFactory {

  public abstract RatioSpec createDiff(TextBlockLine line, TextBlockRoot root,
                                       RevisionSelector selector);

  public abstract RatioSpec createMerge(TextBlockLine line, TextBlockRoot root,
                                        RevisionSelector selector);

}
