/*
 * Hands out the listener, factories, editor and compare settings, converters, stores, formats and
 * session factory that callers need. Implementers supply only the abstract getters, because the
 * defaults forward to them.
 */
package talvatra;

public interface ContextProvider
{

    ItemChangeListener2 getItemChangeListener();

    ClientFactory getClientFactory();

    CompareEditorSettings getCompareEditorSettings();

    EditorSettings getEditorSettings();

    SimpleHandler getSimpleHandler();

    RowConverter getRowConverter();

    ConfigWriter getSettingsStore();

    /**
     * Despite its name, this returns a SettingsStore2.
     */
    SettingsStore2 getWindowBounds();

    DateTimeFormats getDateTimeFormats();

    ActionSettings getActionSettings();

    SessionFactory2 getSessionFactory();

    // The forms CompareJob calls: getSelectionSettings is getEditorSettings, getContentConverter is
    // getRowConverter.
    default EditorSettings getSelectionSettings() {
        return getEditorSettings();
    }

    default RowConverter getContentConverter() {
        return getRowConverter();
    }

}
