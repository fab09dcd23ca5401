package talvatra;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Guards the repository profiles: a session holds them between start and stop, while a change to
 * them runs between beginUpdate and endUpdate, so no session sees a half-made change. Sessions run
 * side by side; a change waits for the running sessions and holds back new ones.
 */
public final class ListenerRegistry {
	private final ReadWriteLock lock = new ReentrantReadWriteLock();

	public void start() {
		lock.readLock().lock();
	}

	public void stop() {
		lock.readLock().unlock();
	}

	public void beginUpdate() {
		lock.writeLock().lock();
	}

	public void endUpdate() {
		lock.writeLock().unlock();
	}
}
