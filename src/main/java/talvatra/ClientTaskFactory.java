/*
 * Component factory that holds a path with its recursive and force flags, and on create asks the
 * given Notifier to add a tab for that path, always passing true as the second argument.
 */
package talvatra;

class ClientTaskFactory implements ComponentFactory {
    final String path;
    final boolean recursive;
    final boolean force;
    final NewChangeSetOption owner;

    ClientTaskFactory(NewChangeSetOption owner, String path, boolean recursive, boolean force) {
        this.owner = owner;
        this.path = path;
        this.recursive = recursive;
        this.force = force;
    }

    public Filter2 create(Notifier info) {
        return info.addTab(path, true, recursive, force);
    }
}
