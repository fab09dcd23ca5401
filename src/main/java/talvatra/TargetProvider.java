package talvatra;

/**
 * Gives the scan settings to act on.
 */
public interface TargetProvider {
    ScanSettings getTarget();
}
