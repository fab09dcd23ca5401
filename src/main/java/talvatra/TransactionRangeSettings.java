/*
 * Holds the transaction display range (a period in days, a revision limit and whether that limit
 * is an upper bound) and saves or restores it through keymap writer and store objects.
 * createRegistry registers the class under "TransactionDisplayRange" with its factory, and toBean
 * copies the values into a Marker.
 */
package talvatra;

public final class TransactionRangeSettings implements Handler2
{
    private int periodDays = 31;
    private boolean revisionIsUpperLimit = false;
    private int revisionLimit = 10;
    static Class cachedClass;



    public static ClassRegistry createRegistry() {
        ClassRegistry registry = new ClassRegistry();
        // The Class is looked up once and cached in a static field; the array's component type is
        // this class.
        Class type = cachedClass;

        if (type == null) {
            type = new TransactionRangeSettings[0].getClass().getComponentType();
            cachedClass = type;
        }

        registry.register("TransactionDisplayRange", type, new TransactionRangeSettingsFactory());

        return registry;
    }

    public static Marker toBean(TransactionRangeSettings value) {
        return new Marker(value.periodDays, value.revisionLimit, value.revisionIsUpperLimit);
    }

    public int getPeriodDays() {
        return periodDays;
    }

    public void setPeriodDays(int value) {
        periodDays = value;
    }

    public boolean isRevisionIsUpperLimit() {
        return revisionIsUpperLimit;
    }

    public void setRevisionIsUpperLimit(boolean value) {
        revisionIsUpperLimit = value;
    }

    public int getRevisionLimit() {
        return revisionLimit;
    }

    public void setRevisionLimit(int value) {
        revisionLimit = value;
    }

    public void visitFile(KeymapWriter manager) {
        manager.setInt("periodDays", periodDays);
        manager.setInt("revisionLimit", revisionLimit);
        manager.setBoolean("revisionIsUpperLimit", revisionIsUpperLimit);
    }

    public void visitDirectory(KeymapStore manager) throws KeywordSubstitutionException {
        // The current values, initially 31, 10 and false, serve as fallbacks, so a missing key
        // keeps them; the key names must match those in visitFile.
        periodDays = manager.getInt("periodDays", periodDays);
        revisionLimit = manager.getInt("revisionLimit", revisionLimit);
        revisionIsUpperLimit = manager.getBoolean("revisionIsUpperLimit", revisionIsUpperLimit);
    }
}
