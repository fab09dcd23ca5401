package talvatra;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Set;

public final class PopupMenuSettings implements Handler2
{
	private final static File settingsFile = TempDirectory.resolveFile( "uiSettings.xml" );
	private final static Logger2 settingsKey = LoggerFactory2.getLogger( "talvatra.settings" );

	private boolean loadedFromDisk;
	private MenuStructure directoryPopupMenu;
	private MenuStructure changeSetPopupMenu;
	private MenuStructure filePopupMenu;



	/**
	 * On a parse, config or missing-file error the problem is reported and settings not marked as
	 * loaded are returned, so visitDirectory skips the version check.
	 */
	public static PopupMenuSettings load(Set selectedKeys)
	{
		PopupMenuSettings settings;
		try
		{
			settings = (PopupMenuSettings)XmlFileUtils.serialize( XmlFileUtils.readFile(settingsFile), createSettings(true), ErrorLogHandler.getInstance() );
		}
		catch ( KeywordSubstitutionException  e )
		{
			ErrorReporter2.quarantineFile( e, settingsFile, settingsKey, selectedKeys );
			// If something goes wrong we should at least return an empty
			// settings object.
			settings = new PopupMenuSettings( false );
		}
		catch ( ConfigException  e )
		{
			ErrorReporter2.quarantineFile( e, settingsFile, settingsKey, selectedKeys );
			// If something goes wrong we should at least return an empty
			// settings object.
			settings = new PopupMenuSettings( false );
		}
		catch ( FileNotFoundException e )
		{
			ErrorReporter2.reportMissingFile( e, settingsFile, settingsKey );
			// If something goes wrong we should at least return an empty
			// settings object.
			settings = new PopupMenuSettings( false );
		}

		return settings;
	}



	public static LocationConverter loadDefault()
	{
		return createSettings( false );
	}



	PopupMenuSettings(boolean isLoaded)
	{
		loadedFromDisk = isLoaded;
	}



	/**
	 * Menus absent from the settings file fall back to the defaults on first access.
	 */
	public MenuStructure getDirectoryPopupMenu()
	{
		if ( directoryPopupMenu == null )
			directoryPopupMenu = DefaultPopupMenus.createDirectoryMenu();

		return directoryPopupMenu;
	}



	public MenuStructure getChangeSetPopupMenu()
	{
		if ( changeSetPopupMenu == null )
			changeSetPopupMenu = DefaultPopupMenus.createChangeSetMenu();

		return changeSetPopupMenu;
	}



	public MenuStructure getFilePopupMenu()
	{
		if ( filePopupMenu == null )
			filePopupMenu = DefaultPopupMenus.createFileMenu();

		return filePopupMenu;
	}



	public void save()
	{
		try {
			XmlFileUtils.writeFile( XmlFileUtils.parse(this,"UiSettings",createSettings(false)), settingsFile, "UTF-8" );
		} catch ( IOException e ) {
			Guard.logException( e );
		} catch ( KeywordSubstitutionException e ) {
			Guard.logException( e );
		}
	}



	/**
	 * isNew is handed to the factory for the settings type; load passes true, save and loadDefault
	 * pass false.
	 */
	private static LocationConverter createSettings(boolean isNew)
	{
		ClassRegistry registry;
		registry = new ClassRegistry();
		registry.register( "UiPreferences", PopupMenuSettings.class, new BooleanFactory( isNew) );

		MenuStructure.registerClasses( registry );

		return registry;
	}



	/**
	 * Returns the stored menu only when all its actions are among preserveKeys; otherwise returns
	 * null so the getter rebuilds the default.
	 */
	private static MenuStructure readMenu(String key,Set preserveKeys,KeymapStore store) throws KeywordSubstitutionException
	{
		MenuStructure menu = (MenuStructure)store.readObject( key, (Handler2)null, KeymapType.MENU );

		if ( menu != null && !menu.hasActionNotIn(preserveKeys) )
			return menu;

		return null;
	}

	public void visitFile(KeymapWriter writer) throws KeywordSubstitutionException
	{
		writer.writeObject( "directoryPopupMenu", getDirectoryPopupMenu(), KeymapType.MENU );
		writer.writeObject( "changeSetPopupMenu", getChangeSetPopupMenu(), KeymapType.MENU );
		writer.writeObject( "filePopupMenu", getFilePopupMenu(), KeymapType.MENU );
		// Stores the current license validity so visitDirectory can compare against it later.
		writer.writeBoolean( "version", License.getCurrent().isValid() );
	}



	public void visitDirectory(KeymapStore store) throws KeywordSubstitutionException
	{
		// Only the first read after loading from disk compares the stored "version" flag with the
		// current license state; on a mismatch the menus stay default. A missing flag defaults to
		// !isValid and therefore always counts as a mismatch.
		if ( loadedFromDisk )
		{
			loadedFromDisk = false;
			boolean isValid = License.getCurrent().isValid();
			if ( isValid != store.readBoolean("version",!isValid) )
				return;
		}

		directoryPopupMenu = readMenu( "directoryPopupMenu", ActionRegistry.getInstance().getMainMenuKinds(), store );
		changeSetPopupMenu = readMenu( "changeSetPopupMenu", ActionRegistry.getInstance().getPopupKinds(), store );
		filePopupMenu = readMenu( "filePopupMenu", ActionRegistry.getInstance().getToolbarKinds(), store );
	}
}
