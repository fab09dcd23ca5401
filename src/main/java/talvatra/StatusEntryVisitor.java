/*
 * Callback that receives one StatusEntry per call to visit.
 */
package talvatra;

public interface StatusEntryVisitor {
	void visit(StatusEntry entry);
}
