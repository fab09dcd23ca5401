/*
 * Immutable set of options: repository annotations, the recursive, quiet and force flags, and a
 * CacheMode stored as eventHandler. All are set once in the constructor and read through getters.
 */
package talvatra;

public final class WorkingCopyOptions
{
	private final Annotations repository;
	private final boolean recursive;
	private final boolean quiet;
	private final CacheMode eventHandler;
	private final boolean force;

	/**
	 * No argument is checked, so a null repository or eventHandler is stored as given.
	 */
	public WorkingCopyOptions(Annotations repository, boolean recursive, boolean quiet, CacheMode eventHandler, boolean force)
	{
		this.repository = repository;
		this.recursive = recursive;
		this.quiet = quiet;
		this.eventHandler = eventHandler;
		this.force = force;
	}

	public Annotations getRepository()
	{
		return repository;
	}

	public boolean isRecursive()
	{
		return recursive;
	}

	public boolean isQuiet()
	{
		return quiet;
	}

	public CacheMode getEventHandler()
	{
		return eventHandler;

	}

	public boolean isForce()
	{
		return force;
	}
}
