/*
 * A component factory that ignores the notifier and returns the Filter2 it was built with.
 */
package talvatra;

class DelegatingProvider implements ComponentFactory
{
    final Filter2 provided;
    final ChangeSetChooser owner;

    DelegatingProvider(final ChangeSetChooser owner, final Filter2 other)
    {
        this.owner = owner;
        provided = other;
    }

    public Filter2 create(final Notifier env)
    {
        return provided;
    }
}
