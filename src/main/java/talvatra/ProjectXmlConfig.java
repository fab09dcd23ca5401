/*
 * Builds the class registry for project XML. Settings types and default persistable types are
 * registered first, then five tags, each bound to its class with its own factory.
 */
package talvatra;

public final class ProjectXmlConfig {

    /**
     * Class objects cached lazily by buildXStream on first use and shared across later calls.
     */
    static Class ProjectTreeGroupClass;
    static Class ProjectClass;
    static Class ProjectTreeEntryClass;
    static Class FileFilterClass;
    static Class ProjectsClass;

    public static ClassRegistry buildXStream(TagBranchLayouts pathLayouts, AppSettings settings) {
        ClassRegistry registry = new ClassRegistry();
        registry.registerAll(SettingsRegistry.buildSettings(pathLayouts, settings));
        DefaultPersistable.registerTypes(registry);

        Class newClass = ProjectsClass;
        if (newClass == null) {
            // The component type of an empty array is the element type's Class, so this yields
            // Workspace2's class. The same idiom is repeated for each tag below.
            newClass = new Workspace2[0].getClass().getComponentType();
            ProjectsClass = newClass;
        }

        registry.register("Projects", newClass, new DefaultFactory());
        newClass = ProjectClass;
        if (newClass == null) {
            newClass = new Monitor[0].getClass().getComponentType();
            ProjectClass = newClass;
        }

        registry.register("Project", newClass, new SharedFactory());
        newClass = ProjectTreeGroupClass;
        if (newClass == null) {
            newClass = new ItemGroup2[0].getClass().getComponentType();
            ProjectTreeGroupClass = newClass;
        }

        registry.register("ProjectTreeGroup", newClass, new StandardContextFactory());
        newClass = ProjectTreeEntryClass;
        if (newClass == null) {
            newClass = new ProjectRef[0].getClass().getComponentType();
            ProjectTreeEntryClass = newClass;
        }

        registry.register("ProjectTreeEntry", newClass, new DefaultContextFactory());

        newClass = FileFilterClass;
        if (newClass == null) {
            newClass = new FileFilterSettings[0].getClass().getComponentType();
            FileFilterClass = newClass;
        }

        registry.register("FileFilter", newClass, new HandlerFactory());
        return registry;
    }
}
