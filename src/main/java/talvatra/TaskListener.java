/*
 * Refresh callback bound to a ProjectController that refreshes that controller's table hub.
 */
package talvatra;

class TaskListener implements Refreshable {
	final ProjectController this$0;

	TaskListener(ProjectController this$0) {
		this.this$0 = this$0;
	}

	public void refresh() {
		ProjectController.getTableHub(this$0).refresh();
	}
}
