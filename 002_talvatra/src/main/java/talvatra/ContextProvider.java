package talvatra;

/**
 * Gives access to the shared services and settings objects.
 */
public interface ContextProvider
{

    ItemChangeListener2 getItemChangeListener();

    ClientFactory getClientFactory();

    CompareEditorSettings getCompareEditorSettings();

    EditorSettings getEditorSettings();

    SimpleHandler getSimpleHandler();

    RowConverter getRowConverter();

    SettingsStore2 getSettingsStore();

    DateTimeFormats getDateTimeFormats();

    ActionSettings getActionSettings();

    SessionFactory2 getSessionFactory();

}
