/*
 * Runnable that, when run, schedules a coalesced update on the owner's file selection panel.
 */
package talvatra;

class ScheduledRefresh implements Runnable {
 
	final InvokeLaterCallback owner;
	
	ScheduledRefresh(InvokeLaterCallback x) { owner = x; }
	
	public void run() {
        CoalescingAction updateScheduler = FileSelectionPanel2.getUpdateScheduler(owner.owner);
        updateScheduler.schedule();
    }
}
