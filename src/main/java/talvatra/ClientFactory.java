/*
 * Holds the font, conflict-color and editor-option settings, creating each one on its first get.
 * It saves and loads them through the Handler2 visit methods under the keys "font", "colors" and
 * "actions". Several public getters are aliases that return the same lazily created objects. The
 * static createSettingsDescriptor builds a ClassRegistry that maps four settings names to a class
 * and a view factory. It caches those classes in static fields, so only the first call looks them
 * up.
 */
package talvatra;

public final class ClientFactory implements Handler2
{
    static Class textActionSettingsType;
    static Class globalTextSettingsType;
    static Class colorSettingsType;
    static Class fontSettingsType;

    // The form AppSettings calls: the settings descriptor registry.
    public static ClassRegistry create()
    {
        return createSettingsDescriptor();
    }

    public static ClassRegistry createSettingsDescriptor()
    {
        ClassRegistry descriptor = new ClassRegistry();
        Class class1 = globalTextSettingsType;

        if (class1 == null)
        {
            // Taking the component type of the array class yields ClientFactory.class itself, so
            // "GlobalTextSettings" is registered with this class.
            class1 =  ClientFactory[].class.getComponentType();
            globalTextSettingsType = class1;
        }
        descriptor.register("GlobalTextSettings", class1, new ReportViewFactory());


        class1 = fontSettingsType;

        if (class1 == null)
        {
            // The same cache-then-register pattern repeats for the font, color and editor-option
            // classes, each paired with its own view factory.
            class1 =  FontSettings[].class.getComponentType();
            fontSettingsType = class1;
        }
        descriptor.register("FontSettings", class1, new ExtensionViewFactory());

        class1 = colorSettingsType;

        if (class1 == null)
        {
            class1 =  ConflictColorSettings[].class.getComponentType();
            colorSettingsType = class1;
        }
        descriptor.register("ColorSettings", class1, new DetailViewFactory());

        class1 = textActionSettingsType;

        if (class1 == null)
        {
            class1 =  EditorOptions[].class.getComponentType();
            textActionSettingsType = class1;
        }
        descriptor.register("TextActionSettings", class1, new SummaryViewFactory());

        return descriptor;
    }

    private FontSettings fontSettings;
    private ConflictColorSettings colorSettings;
    private EditorOptions actionSettings;

    public FontSettings getFontSettings()
    {
        if (fontSettings == null)
        {
            fontSettings = new FontSettings();
        }
        return fontSettings;
    }

    public ConflictColorSettings getColorSettings()
    {
        if (colorSettings == null)
        {
            colorSettings = new ConflictColorSettings();
        }
        return colorSettings;
    }

    public EditorOptions getTextActionSettings()
    {
        if (actionSettings == null)
        {
            actionSettings = new EditorOptions();
        }
        return actionSettings;
    }

    public EditorOptions getEditorSettings()
    {
        return getTextActionSettings();
    }

    // The forms the comparison frame calls.
    public ConflictColorSettings getConflictColorSettings()
    {
        return getColorSettings();
    }

    public FontSettings getEditorStyle()
    {
        return getFontSettings();
    }

    public EditorOptions getPaneStyle()
    {
        return getTextActionSettings();
    }

    public void visitFile(KeymapWriter writer) throws KeywordSubstitutionException
    {
        // The fields are passed directly instead of through the getters, so a setting that was
        // never requested is written as null.
        writer.setProperty("font", fontSettings, KeymapType.OBJECT_TYPE);
        writer.setProperty("colors", colorSettings, KeymapType.OBJECT_TYPE);
        writer.setProperty("actions", actionSettings, KeymapType.OBJECT_TYPE);
    }

    public void visitDirectory(KeymapStore reader) throws KeywordSubstitutionException
    {
        // Reading replaces all three fields. If the reader returns null for a key, the next getter
        // call creates a fresh default object in its place.
        fontSettings = (FontSettings) reader.getObject("font", (Handler2) null, KeymapType.OBJECT_TYPE);
        colorSettings = (ConflictColorSettings) reader.getObject("colors", (Handler2) null, KeymapType.OBJECT_TYPE);
        actionSettings = (EditorOptions) reader.getObject("actions", (Handler2) null, KeymapType.OBJECT_TYPE);
    }
}
