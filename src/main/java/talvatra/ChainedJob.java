/*
 * Clones from a source through ObjectCloner, but answers the root key with a separately given
 * target, so registerChildren clones the root into that target.
 */
package talvatra;

/**
 * A cloner which substitutes a given target root.
 */
public final class ChainedJob extends ObjectCloner {
  private final Handler2 secondaryTarget;

  public ChainedJob(final Handler2 source,
                       final Handler2 target,
                       final LocationConverter converter) throws KeywordSubstitutionException {
    super(source, converter);

    Guard.requireNonNull(target);
    secondaryTarget = target;
    // Called last, once secondaryTarget is set, so any resolveRootKey call made from here returns
    // the target rather than null.
    initialize();
  }

  protected Handler2 resolveRootKey() {
    return secondaryTarget;
  }

  public void registerChildren() throws KeywordSubstitutionException {
    cloneRoot();
  }
}
