/*
 * Runnable that, when run, hands its path set and options to propagate on the tracker's queue with
 * false as the third argument; the set is held by reference, so changes made before run are seen.
 */
package talvatra;

import java.util.HashSet;

class PathRefreshTask implements Runnable
{
	final HashSet paths;
	final Filter2 options;
	final PendingActionTracker owner;

	PathRefreshTask(PendingActionTracker tracker, HashSet paths, Filter2 options)
	{
		owner = tracker;
		this.paths = paths;
		this.options = options;
	}

	public void run()
	{
		owner.getQueue().propagate(paths, options, false);
	}
}
