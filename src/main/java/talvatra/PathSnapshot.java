package talvatra;

import java.util.Map;

/**
 * The merge info of a revision's paths, split into added paths and the others; each map goes from
 * path to SVNMergeInfo.
 */
interface PathSnapshot {
    Map getAdded();

    Map getOther();
}
