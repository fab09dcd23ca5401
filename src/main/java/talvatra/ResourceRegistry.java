package talvatra;

import java.util.HashSet;
import java.util.Set;

/**
 * Manages a set of client resources, tracking which have been handed out and not yet released.
 */
public final class ResourceRegistry implements Releasable
{

    //
    // Construction
    //

    public ChildProvider acquire()
    {
        final ChildProvider resource = new ChildProvider();
        objects.add(resource);
        return resource;
    }

    public void release(ChildProvider resource)
    {
        // Releasing a resource that was never created, or releasing it twice, fails the condition
        // check.
        Guard.checkCondition(objects.remove(resource));
    }

    //
    // Data members
    //

    private final Set objects = new HashSet();

}
