package talvatra;

class DelegatingRefreshListener implements RefreshListener {
  final RefreshListener delegate;
  final RevisionPanelController owner;
DelegatingRefreshListener(final RevisionPanelController panel, final RefreshListener listener) {
    this.owner = panel;
    this.delegate = listener;
  }
/**
 * Forwards to the delegate first, then clears the revision field and the table, notifies the
 * panel's own listener, and updates state last so it sees the cleared values.
 */
public void onFinished(final DoubleValueListener monitor, final CancelToken token)
    {
      this.delegate.onFinished(monitor, token);

      RevisionPanelController.getPanel(owner).getRevisionField().setRevision((Long)null);
      RevisionPanelController.getPanel(owner).getTable().clear();

      RevisionPanelController.getPanel(owner).getRefreshListener().onFinished(monitor, token);

      RevisionPanelController.updateState(owner);
    }
}
