/*
 * A two-step flag. setActive only records a pending value, commit turns a pending true into
 * active, and reset clears both. When the flag is built disabled, setActive is ignored and
 * anyActive stays false.
 */
package talvatra;

public class PendingFlag
        implements CancelToken
{
    private final boolean enabled;
    private boolean pending, active;

    public PendingFlag()
    {
        this(true);
    }

    public PendingFlag(boolean enabled)
    {
        this.enabled = enabled;
    }

    public synchronized boolean anyActive()
    {
        return active;
    }

    public synchronized void setActive(boolean active)
    {
        if (!enabled)
        {
            return;
        }
        this.pending = active;
    }

    public synchronized void commit()
    {
        if (!pending)
        {
            return;
        }
        active = true;
        pending = false;
    }

    public synchronized void reset()
    {
        pending = false;
        active = false;
    }
}
