/*
 * Thread loop that keeps polling the backend for the next directory while the backend's queue is
 * non-null, and processes each one. A null poll is skipped. An IOException is logged as fatal and
 * does not end the loop, which stops only once queueOf returns null.
 */
package talvatra;

import java.io.IOException;

class QueueWorker extends Thread {

	final NativeWatchBackend owner;

	QueueWorker(NativeWatchBackend owner,
			String name) {
		super(name);
		this.owner = owner;
	}

	public void run() {
		while (NativeWatchBackend.queueOf(owner) != null) {
			WatchedDirectory directory = NativeWatchBackend
					.pollNext(owner);
			if (directory == null) {
				continue;
			}

			try {
				NativeWatchBackend.processDirectory(owner,
						directory);
			} catch (IOException e) {
				NativeWatchBackend.logger()
						.logFatal(e.getMessage(), e);
			}
		}
	}
}
