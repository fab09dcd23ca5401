/*
 * Declares what a window host provides: whether repositories exist, a default target, task
 * creation, activation with a cache mode, and clearing the selection.
 */
package talvatra;

public interface WindowHost
{
	boolean hasRepositories();

	Handler3 getDefaultTarget();

	AnnotateService createTask();

	void activate(CacheProcessingMode mode, boolean force);

	void clearSelection();
}
