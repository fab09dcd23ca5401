package talvatra;

/**
 * Marks an object that is tracked by identity (windows in the job queue, editors).
 */
public interface Identifiable {
}
