package talvatra;

class TaskListener implements Refreshable {
	final TaskListPanel this$0;

	TaskListener(TaskListPanel this$0) {
		this.this$0 = this$0;
	}

	/**
	 * Reloads the task list of the owning panel.
	 */
	public void refresh() {
		TaskListPanel.getTaskList(this$0).reload();
	}
}
