/*
 * Supplies fixed English labels and descriptions for the refresh, remote-state refresh and
 * clear-remote-state commands and their options. Each method returns a constant literal, with no
 * formatting, lookup or state. Descriptions are full sentences ending in a period; labels are not.
 */
package talvatra;

public final class RefreshStrings {

    
    
    // -------------------------------------------------------------------------
    // Refresh
    // -------------------------------------------------------------------------

    public static String getRefreshLabel() {
        // getRefreshTitle and getRefreshAction return the same text; changing one leaves the
        // others as they are.
        return "Refresh";
    }

    public static String getRefreshDescription() {
        return "Refresh the file system information.";
    }

    public static String getAutoRefreshDescription() {
        // Describes the mode whose label comes from getAutoRefreshLabel.
        return "Refresh the project automatically when its window is activated.";
    }

    public static String getRefreshTitle() {
        return "Refresh";
    }
    
    public static String getManualRefreshLabel() {
        return "Manually Refresh";
    }
    
    public static String getAutoRefreshLabel() {
        return "Refresh Automatically on Window Activation";
    }

    public static String getRefreshAction() {
        return "Refresh";
    }
    
    public static String getRecursiveScanLabel() {
        return "Scan and refresh recursively";
    }

    public static String getScannedOnlyLabel() {
        return "Refresh only scanned directories";
    }

    public static String getCleanupLabel() {
        // The single quotes are part of the text shown.
        return "Perform 'cleanup' if necessary";
    }
    
    public static String getUnversionedScanLabel() {
        return "Recursively scan unversioned directories";
    }

    public static String getRemoteStateHeading() {
        return "When Refreshing the Remote State";
    }

    public static String getRemoteStateWithRefreshLabel() {
        return "Refresh Remote State with local Refresh";
    }

    public static String getExternalsLabel() {
        return "Include externals";
    }
    
    public static String getLocksLabel() {
        return "Scan locks";
    }

    // -------------------------------------------------------------------------
    // Refresh remote state
    // -------------------------------------------------------------------------

    public static String getRemoteStateLabel() {
        // Distinct from getRemoteStateWithRefreshLabel, which names refreshing remote state
        // together with a local refresh.
        return "Refresh Remote State";
    }

    public static String getRemoteStateDescription() {
        return "Refresh remote state for the selected directories/files.";
    }

    // -------------------------------------------------------------------------
    // Clear remote state
    // -------------------------------------------------------------------------

    public static String getClearRemoteStateLabel() {
        return "Clear Remote State";
    }

    public static String getClearRemoteStateDescription() {
        return "Clears remote state information.";
    }
    
}
