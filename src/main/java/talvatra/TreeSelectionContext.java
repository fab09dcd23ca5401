/*
 * Repository context whose repository URL is whatever setSelection last stored. The working URL,
 * labels and path lookups come from the settings model of the view context it was built from. When
 * that model is null, the working URL and path lookups return null and labels fall back to the
 * shared RevisionLabelFormatter. Credentials always come from the view's resolver.
 */
package talvatra;

/**
 * A repository context for a selected url.
 */
public final class TreeSelectionContext implements RepositoryContext3 {

  // =================================================================================================
  // State
  // =================================================================================================

  private final RevisionedItem model;
  private final ModelSource2 provider;

  /**
   * Null until setSelection is called, so getRepositoryUrl returns null before then.
   */
  private Handler3 selection;

  // =================================================================================================
  // Construction
  // =================================================================================================

  public TreeSelectionContext(ViewContext2 viewInformation) {
    this.model = viewInformation.getSettings();
    this.provider = viewInformation.getResolver();
  }

  // =================================================================================================
  // Interface "RepositoryContext3"
  // =================================================================================================

  public Handler3 getRepositoryUrl() {
    return selection;
  }

  public Handler3 getWorkingUrl() {
    if(model == null) {
      return null;
    }
    return model.getRevision();
  }

  public NodeLabelProvider getSettings() {
    if(model == null) {
      return RevisionLabelFormatter.INSTANCE;
    }
    // Each call creates a new labeler around the model.
    return new UrlLabeler(model);
  }

  public Access getCredentials() {
    return provider.getModel();
  }

  public PathMapping findEntry(Handler3 url) {
    if(model == null) {
      return null;
    }
    // An entry the model cannot find gives null instead of a path mapping.
    final Entry mapping = model.getEntry(url, true);
    return mapping != null ? mapping.getPathMapping() : null;
  }

  // =================================================================================================
  // Methods
  // =================================================================================================

  public void setSelection(Handler3 url) {
    this.selection = url;
  }
}
