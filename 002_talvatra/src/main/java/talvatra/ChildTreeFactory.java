package talvatra;

/**
 * Builds child trees from the owner's merge info source, its session's model factory and its
 * resolver.
 */
class ChildTreeFactory extends TreeFactoryBase {
    final ConflictResolver owner;

    ChildTreeFactory(ConflictResolver owner, ServiceRegistry serviceRegistry) {
        super(serviceRegistry);
        this.owner = owner;
    }

    protected ChildTree createChild(String path, ServiceRegistry serviceRegistry) {
        return ChildTreeBuilder.build(path, serviceRegistry, ConflictResolver.getMergeInfo(owner).getInfoSource(),
                ConflictResolver.getSession(owner).getModelFactory(),
                ConflictResolver.getResolver(owner));
    }
}
