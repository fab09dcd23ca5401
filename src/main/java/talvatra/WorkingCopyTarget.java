/*
 * Gives access to a RecentPairHistory context.
 */
package talvatra;

public interface WorkingCopyTarget {
    RecentPairHistory getContext();
}
