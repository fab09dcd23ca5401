/*
 * Runner whose handler factory builds a ListenableTableView for each path. It pulls the merge
 * info's session, the session's item change listener and the resolver from the owning
 * ConflictResolver, so the handlers share the owner's state.
 */
package talvatra;

class ChildTreeFactory extends RemoteCommandRunner {
    final ConflictResolver owner;

    ChildTreeFactory(ConflictResolver owner, ServiceRegistry serviceRegistry) {
        super(serviceRegistry);
        this.owner = owner;
    }

    protected DocumentWindow createHandler(String path, ServiceRegistry serviceRegistry) {
        return ListenableTableView.create(path, serviceRegistry, ConflictResolver.getMergeInfo(owner).getSession(),
                ConflictResolver.getSession(owner).getItemChangeListener(),
                ConflictResolver.getResolver(owner));
    }
}
