package talvatra;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Guards the repository profiles: a change to them runs between beginUpdate and endUpdate, and a
 * session starting meanwhile waits until the change is made, so no session starts on a half-made
 * change. A change does not wait for running sessions: a session may itself hand a change to the
 * event thread and wait for it (a verified connection adds its profile).
 */
public final class ListenerRegistry {
	private final Lock lock = new ReentrantLock();

	public void start() {
		lock.lock();
		lock.unlock();
	}

	public void stop() {
	}

	public void beginUpdate() {
		lock.lock();
	}

	public void endUpdate() {
		lock.unlock();
	}
}
