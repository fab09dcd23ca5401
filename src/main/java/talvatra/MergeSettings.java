/*
 * Merge-action settings that add one compare-with-base flag, true by default, to the inherited
 * compare settings. The keymap visit methods persist it under "compareWithBase" after the
 * superclass's own values, and copy and newEditor go through the XML class registry.
 */
package talvatra;

/**
 * Settings specific for file merge action.
 */
public final class MergeSettings extends CompareEditorSettings
    implements ChangeAware
{

    public static MergeSettings copy (final MergeSettings po)
    {
        return (MergeSettings)ObjectCloner.cloneDeep (po, new FallbackSerializer (createXmlBinder()));
    }

    public static RepositoryCache newEditor (final MergeSettings po)
    {
        return new RepositoryCache (po, createXmlBinder());
    }

    public static ClassRegistry createXmlBinder()
    {
        final ClassRegistry result = new ClassRegistry();
        // The MergeSettings class is looked up once and cached in cachedClass2.
        result.register ("MergeSettings", cachedClass2 != null ? cachedClass2 : (cachedClass2 = (new MergeSettings[] { }).getClass().getComponentType()), new SettingsFactory());
        return result;
    }

    private final ObservableFlag compareWithBaseFlag = new ObservableFlag(true);

    /**
     * Reports the compare-with-base flag itself.
     */
    public boolean hasChanges ()
    {
        return this.compareWithBaseFlag.get();
    }

    public void setCompareWithBase (final boolean newCompareWithBase)
    {
        this.compareWithBaseFlag.setValue(newCompareWithBase);
    }

    public void visitFile (final KeymapWriter keymap)
    {
        super.visitFile (keymap);

        keymap.setBoolean ("compareWithBase", this.compareWithBaseFlag.getValue());
    }

    public void visitDirectory (final KeymapStore keymap)
            throws KeywordSubstitutionException
    {
        super.visitDirectory (keymap);

        // The current flag serves as default, so a keymap without the key leaves it unchanged.
        setCompareWithBase (keymap.getBoolean ("compareWithBase", this.compareWithBaseFlag.get()));
    }


    // Cached class object of MergeSettings.
    static Class cachedClass2;

}
