/*
 * Runs remote refresh jobs on a background thread named "Refresh-Remote". The worker takes the
 * first job from a queue and runs it with a newly created repository client that is closed
 * afterwards. enqueue adds the remote refresh queue, and triggerDeferred adds the lock refresher;
 * a Swing timer whose delay comes from settings forwards its action through ActionForwarder. The
 * queue, stopped, working and cancelHandler are guarded by this object's monitor. enqueue,
 * cancelAll and shutdown call notifyAll after changing that state.
 */
package talvatra;

import com.miratra.q.core.log.util.QGlobalExceptionHandler;

import java.util.Iterator;

import javax.swing.Timer;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNException;

final class Refresher extends SafeThread
{
	private static final Logger2 LOG = LoggerFactory2.lookupService("talvatra.refresh.remote");
	private static final Named ERROR_LABEL = new RuleFilter("Error");
	private final ModelSource context;
	private final StatusBar listener;
	private final HasStatusModel settings;
	private final RemoteRefreshQueue refreshQueue;
	/**
	 * The same RemoteRefreshQueue and LockRefresher objects are added again each time work is
	 * queued.
	 */
	private final LockRefresher deferredTask;
	private final UniqueList taskQueue;
	private final Timer timer;
	private OneShotFlag cancelHandler;
	private boolean stopped;
	private boolean working;

	public Refresher(ModelSource context, StatusBar listener, ScanSettings scanSettings, HasStatusModel settings)
	{
		this.context = context;
		this.listener = listener;
		this.settings = settings;
		refreshQueue = new RemoteRefreshQueue(scanSettings);
		deferredTask = new LockRefresher(scanSettings);
		taskQueue = new UniqueList();
		// Created with delay 0; updateTimer sets the real delay and starts or stops the timer.
		timer = new Timer(0, new ActionForwarder(this));
		setName("Refresh-Remote");
		// Priority 4, one below Thread.NORM_PRIORITY.
		setPriority(4);
		timer.setRepeats(true);
		updateTimer();
	}

	protected void execute()
	{
		while (true)
		{
			RefreshJob runner;
			while (true)
			{
				synchronized (this)
				{
					// While the queue is empty and no stop was requested, the worker clears the
					// busy state and calls EdtCheck.waitOn on this monitor.
					while (!stopped && taskQueue.isEmpty())
					{
						setWorking(false);
						EdtCheck.waitOn(this);
					}

					if (stopped)
					{
						setWorking(false);
						return;
					}

					Iterator iterator = taskQueue.iterator();
					runner = (RefreshJob) iterator.next();
					iterator.remove();
					// Each job is removed before the check, so a job whose isRunning is false is
					// dropped and the next one is taken.
					if (runner.isRunning())
					{
						setWorking(true);
						break;
					}
				}
			}

			WorkingCopyState workingCopyState = context.getWorkingCopyState();
			Context context2 = context.getContext();
			// Without working-copy state or a context, the job is skipped, and since it was
			// already removed it does not run later.
			if (workingCopyState == null || context2 == null)
				continue;

			synchronized (this)
			{
				// A new flag for each job, stored under the lock so that cancelAll can fire it
				// while the job runs.
				cancelHandler = new OneShotFlag();
			}
			try
			{
				ClientHolder clientsHolder = context.getDataSource().createRepository();
				try
				{
					runner.run(workingCopyState, context2, clientsHolder, listener, cancelHandler);
				}
				finally
				{
					clientsHolder.close();
				}
			}
			catch (SVNCancelException e)
			{
				LOG.trace("Refresh cancelled");
			}
			catch (SVNException e)
			{
				LOG.warnThrowable(e.getMessage(), e);
				listener.setStatus(ERROR_LABEL, e.getMessage());
			}
			catch (Throwable t)
			{
				QGlobalExceptionHandler.handleException(t);
			}
			finally
			{
				synchronized (this)
				{
					// Cleared after every job, so a later cancelAll cannot fire a flag that
					// belongs to a finished job.
					cancelHandler = null;
				}
			}
		}
	}

	public synchronized void enqueue(Callbacks callback)
	{
		refreshQueue.enqueue(callback);
		taskQueue.add(refreshQueue);
		notifyAll();
	}

	/**
	 * Drops pending jobs and fires the running job's flag; that job stops only if it checks the
	 * flag.
	 */
	public synchronized void cancelAll()
	{
		taskQueue.clear();

		// stop currently running task ...
		if (cancelHandler != null)
			cancelHandler.fire();

		notifyAll();
	}

	/**
	 * A job already running still finishes; the worker then sees stopped and returns.
	 */
	public synchronized void shutdown()
	{
		stopped = true;
		taskQueue.clear();
		notifyAll();
	}

	public synchronized void updateTimer()
	{
		if (stopped)
			return;

		Monitor observer = settings.getStatusModel();
		// Seconds become milliseconds: for example, 30 gives 30000. No status model, or a setting
		// of 0, gives 0, which stops the timer.
		int delay = observer != null ? observer.getSettings().getActionSettings().getWorkingCopySettings().getLocksAutomaticScanDelaySecs() * 1000 : 0;
		timer.setInitialDelay(delay);
		timer.setDelay(delay);
		timer.setCoalesce(true);
		if (delay == 0)
			timer.stop();
		else
			timer.restart();
	}

	private synchronized void enqueueDeferred()
	{
		taskQueue.add(deferredTask);
		notifyAll();
	}

	/**
	 * The listener is told only when the state actually changes.
	 */
	private void setWorking(boolean working)
	{
		synchronized (this)
		{
			if (this.working == working)
				return;
			this.working = working;
		}
		listener.setBusy(working);
	}

	static void triggerDeferred(Refresher refresher)
	{
		refresher.enqueueDeferred();
	}
}
