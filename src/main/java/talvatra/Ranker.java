/*
 * Maps an AvlNode to an integer score.
 */
package talvatra;

public interface Ranker {
  public int score(AvlNode node);
}
