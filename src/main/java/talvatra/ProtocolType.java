/*
 * Closed set of four named protocol constants. The private constructor prevents other instances,
 * so the Object identity inherited by equals tells the constants apart.
 */
package talvatra;

public final class ProtocolType implements Named {
    public static final ProtocolType HTTP = new ProtocolType("HTTP");
    public static final ProtocolType HTTPS = new ProtocolType("HTTPS");
    public static final ProtocolType SVN = new ProtocolType("SVN");
    public static final ProtocolType SVN_SSH = new ProtocolType("SVN+SSH");
    private final String label;

    private ProtocolType(String label) {
        this.label = label;
    }

    /**
     * Display label, for example "SVN+SSH" for SVN_SSH.
     */
    public String getName() {
        return this.label;
    }
}
