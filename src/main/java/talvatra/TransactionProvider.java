package talvatra;

/**
 * Supplies a new, empty TransactionStore for the given repository access on each call.
 */
final class TransactionProvider implements ResultProvider {
    private final LogCache repositoryAccess;

    TransactionProvider(LogCache repositoryAccess) {
        this.repositoryAccess = repositoryAccess;
    }

    public Handler2 provide() {
        return new TransactionStore(repositoryAccess, this);
    }
}
