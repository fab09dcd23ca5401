/*
 * Pairs a process with its id and a reference count that starts at zero. retain and release adjust
 * the count, with guards against overflow and against dropping below zero, and isReferenced
 * reports whether the count is above zero.
 */
package talvatra;

final class ProcessEntry
{
    private final int id;
    private final Process process;

    private int refCount;

    public ProcessEntry(int id, Process process)
    {
        this.id = id;
        this.process = process;
    }

    public int getId()
    {
        return id;
    }

    public Process getProcess()
    {
        return process;
    }

    public boolean isReferenced()
    {
        return refCount > 0;
    }

    public void retain()
    {
        Guard.checkCondition(refCount < Integer.MAX_VALUE);

        refCount++;
    }

    public void release()
    {
        Guard.checkCondition(refCount > 0);

        refCount--;
    }
}
