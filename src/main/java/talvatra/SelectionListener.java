/*
 * On a target change, passes the selected profile's location and text file encoding to the
 * repository node as its base target; with no profile selected, both are passed as null.
 */
package talvatra;

final class SelectionListener implements ChangeSetListener {

  final ProfileSelector profileSelector;
  final RepositoryNode2 repositoryNode;

  SelectionListener(ProfileSelector newProfileSelector, RepositoryNode2 newRepositoryNode) {
    profileSelector = newProfileSelector;
    repositoryNode = newRepositoryNode;
  }

  public void onTargetChanged(ChangeEvent2 event) {
    RepositoryConfig profile = profileSelector.getSelectedProfile();
    Handler3 location = (profile != null) ? profile.getLocation() : null;
    repositoryNode.setBaseTarget(location, (profile != null) ? profile.getTextFileEncoding() : null);
  }

}
