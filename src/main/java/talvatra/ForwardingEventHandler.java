/*
 * Event sink that, for each event, builds the commit panel's navigation bar and applies the event
 * with the presenter's listener from ChangeSetPresenter.getListener.
 */
package talvatra;

class ForwardingEventHandler implements EventSink {
  final CommitPanel cp;
  final ChangeSetPresenter presenter;

  ForwardingEventHandler(ChangeSetPresenter presenter, CommitPanel cp) {
    this.presenter = presenter;
    this.cp = cp;
  }

  public void handle(DoublePair event) {
    this.cp.buildNavigationBar().apply(event, ChangeSetPresenter.getListener(this.presenter));
  }
}
