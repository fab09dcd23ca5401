/*
 * Runnable that pushes a progress value to the stats panel's chart. For a nonzero, non-NaN value,
 * it first unregisters the chart key when the layout's selected key is a different object.
 */
package talvatra;

class ValueUpdateTask implements Runnable {
	final double value;
	final TransferStatsPanel owner;

	ValueUpdateTask(TransferStatsPanel statsPanel, double updateValue) {
		this.owner = statsPanel;
		this.value = updateValue;
	}

	public void run() {
		// Keys are compared by reference, and a zero or NaN value never triggers the unregister.
		if ((this.value != 0.0D)
				&& (!Double.isNaN(this.value))
				&& (TransferStatsPanel.getLayout(this.owner)
						.getSelectedKey() != TransferStatsPanel
						.getChartKey())) {
			TransferStatsPanel.getLayout(this.owner).unregister(
					TransferStatsPanel.getChartKey());
		}

		TransferStatsPanel.getChart(this.owner).setProgress(this.value);
	}
}
