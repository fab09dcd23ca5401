package talvatra;

/**
 * Represents the state of a SVN interface
 */
public interface SvnContext extends ClientContext, ViewContext4
{
  public MergeInfo getConfiguration();

  public TagBranchLayouts getWorkingCopy();

  public ProviderHolder getRepository();

  public ViewProvider createStatusView();

  /**
   * Returns the context for the given revisioned item.
   */
  public ServiceContext getNodeEntry(RevisionedItem item);
}
