package talvatra;

public interface Annotations {
  RevisionHolder createOperation(final Handler3 url, final LogCache3 logCache,
                             final RepositoryFactory2 kit,
                             final String charset, final ActionSource actionSource);

  int getCount();
}
