/*
 * Supplies two text block lines, a first and a second.
 */
package talvatra;

public interface PairProvider {
  TextBlockLine getFirst();

  TextBlockLine getSecond();
}
