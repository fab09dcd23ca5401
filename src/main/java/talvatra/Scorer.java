package talvatra;

/**
 * Produces an integer score for any given item.
 */
public interface Scorer
{
    int score(Object item);
}
