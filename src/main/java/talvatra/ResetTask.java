/*
 * Runnable that unregisters the chart key from the stats panel's layout through
 * TransferStatsPanel's static accessors.
 */
package talvatra;

class ResetTask implements Runnable {
	final TransferStatsPanel owner;

	ResetTask(TransferStatsPanel statsPanel) {
		this.owner = statsPanel;
	}

	public void run() {
		TransferStatsPanel.getLayout(this.owner).unregister(
				TransferStatsPanel.getChartKey());
	}
}
