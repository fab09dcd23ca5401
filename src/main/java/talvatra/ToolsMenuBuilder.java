/*
 * Reads external tool definitions from a toolsmenu.xml file and turns them into menu entries,
 * keyboard registrations and action handlers. A single shared instance parses the file once, on
 * the first populate call made while the license is valid, and keeps the parsed tools together
 * with an action id for each. The three populate methods then walk that same list in file order,
 * so the menu, key bindings and handlers all use one id object per tool. Malformed tools are
 * logged and dropped, while an unreadable or wrongly rooted file yields no tools at all.
 */
package talvatra;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.KeyStroke;

/**
 * This class builds the dynamic tools menu entries defined in toolsmenu.xml.
 *
 */
public final class ToolsMenuBuilder
{
	/**
	 * Resolved once when the class loads, and every later read uses this path.
	 */
	private static final File defaultFile = TempDirectory.resolveFile("toolsmenu.xml");
	private static final Logger2 log = LoggerFactory2.getLogger("talvatra.toolsmenu");

	private static final ToolsMenuBuilder instance = new ToolsMenuBuilder();

	/**
	 * Stays null until loadTools first runs under a valid license, and after that it is never
	 * reloaded, so later edits to the file are not picked up.
	 */
	private List tools;
	/**
	 * Maps each parsed tool to its ActionId, built from "tool-" plus the tool name, for example
	 * "tool-Diff" for a tool named Diff.
	 */
	private HashMap icons;

	public static ToolsMenuBuilder getInstance()
	{
		return instance;
	}

	/**
	 * Tools that have a group share one submenu per group name, created at the first tool of that
	 * group and kept in tool order. Tools with no group go straight into the menu after a
	 * separator.
	 */
	public void populateMenu(final MenuStructure menu)
	{
		if (!loadTools())
        {
            return;
        }

        // The separator is added whenever the license is valid, even when the file is missing and
        // the tool list is empty.
        menu.addSeparator();

		Map groups = new HashMap();
		for (Iterator toolIterator = tools.iterator(); toolIterator.hasNext();)
		{
			final ToolSelectionWriter tool = (ToolSelectionWriter)toolIterator.next();
			final ActionId actionId = (ActionId)icons.get(tool);

			final String group = tool.getTitle();

			if(group == null)
			{
				menu.addAction(actionId);
			}
			else
			{
				MenuStructure subMenu = (MenuStructure)groups.get(group);
				if(subMenu == null)
				{
					subMenu = new MenuStructure(group);

					// Keying by the name means a later tool with the same value, even far down the
					// list, joins this submenu instead of creating a second one.
					groups.put(group, subMenu);
					menu.addSubMenu(subMenu);
				}

				subMenu.addAction(actionId);
			}
		}
	}

	public void populateToolbar(final DefaultKeymap context)
	{
		if (!loadTools())
        {
            return;
        }

        for (Iterator toolIterator = tools.iterator(); toolIterator.hasNext();)
		{
			final ToolSelectionWriter tool = (ToolSelectionWriter)toolIterator.next();
			// A missing or invalid accelerator is registered as a null key stroke.
			context.register((ActionId)icons.get(tool), toKeyStroke(tool), tool.getName(),
			                 tool.getName(), true, new Object[0]);
		}
	}

	public void populateActions(final KeyedHandlerRegistry menu, final ViewContext finalContext, final RepositoryProfiles parent)
	{
		if (!loadTools())
        {
            return;
        }

        for (Iterator toolIterator = tools.iterator(); toolIterator.hasNext();)
		{
			final ToolSelectionWriter tool = (ToolSelectionWriter)toolIterator.next();
			// Each handler receives the same ActionId object that the menu and toolbar use for
			// this tool.
			menu.register(new ToolActionHandler(finalContext, tool, (ActionId)icons.get(tool), parent));
		}
	}

	/**
	 * Loads the tools on first use.
	 * @return whether tools are available
	 */
	private boolean loadTools()
	{
		// The license is checked on every call, even after loading, so an invalidated license
		// stops later populate calls from adding tools.
		if (!License.getCurrent().isValid())
        {
            return false;
        }

        if (tools == null)
		{
			// readTools never returns null: failures give an empty list, which still counts as
			// loaded and is not retried.
			tools = readTools();
			icons = new HashMap();

			for (Iterator toolIterator = tools.iterator(); toolIterator.hasNext();)
			{
				final ToolSelectionWriter tool = (ToolSelectionWriter)toolIterator.next();
				final String toolName = tool.getName();

				final ActionId actionId = ActionId.of("tool-" + toolName);
				icons.put(tool, actionId);
			}
		}

		return true;
	}

	/**
	 * Reads the list of tools from xml.
	 * @return the list of identified tools
	 */
	private static List readTools()
	{
		ConfigNode rootElement;
        try
		{
			if (!FileLinkUtil.exists(defaultFile, true))
            {
                // A missing file is not an error and writes nothing to the log.
                return Collections.EMPTY_LIST;
            }

            FileInputStream in = new FileInputStream(defaultFile);
			final ModelHolder2 doc;
			try
			{
				final ListingParser builder = new ListingParser(in);
				doc = builder.parse();

				rootElement = doc.getModel();
				if (!"tools".equals(rootElement.getName()))
                {
                    throw new ConfigException("Root element 'tools' expected.");
                }
			}
			finally
			{
				// Closing in finally releases the stream whether parsing succeeds or throws.
				in.close();
			}
		}
		catch (ConfigException e)
		{
			// A parse failure or a wrong root discards the whole file, logged with its stack
			// trace.
			log.error(e.getMessage(), e);
			return Collections.EMPTY_LIST;
		}
		catch (IOException e)
		{
			log.error(e.getMessage(), e);
			return Collections.EMPTY_LIST;
		}

		List result = new ArrayList();
		for (Iterator iterator = rootElement.iterator(); iterator.hasNext();)
		{
			ConfigNode element = (ConfigNode)iterator.next();

			try
			{
				result.add(parseTool(element));
			}
			catch (ConfigException e)
			{
				// Only the message is logged and the loop goes on, so one bad tool does not stop
				// the tools after it.
				log.error(e.getMessage());
			}
		}

        return result;
	}

	/**
	 * Name, command and parameters must be non-blank. The menuentry, execute, files and
	 * directories elements are each looked up with findSingleElement.
	 */
	private static ToolSelectionWriter parseTool(final ConfigNode toolElement) throws ConfigException
	{
		if (!"tool".equals(toolElement.getName()))
        {
            throw new ConfigException("Element 'tool' expected.");
        }

        ConfigNode menuEntryElement = XmlUtil.findSingleElement(toolElement, "menuentry");
		String name = requireText(menuEntryElement, "name");
		String group = menuEntryElement.getProperty("group");
		String accelerator = menuEntryElement.getProperty("accelerator");

		ConfigNode executeElement = XmlUtil.findSingleElement(toolElement, "execute");
		String command = requireText(executeElement, "command");
		String parameters = requireText(executeElement, "parameters");
		String workingDir = executeElement.getProperty("working-directory");
		boolean wait = optionalBool(executeElement, "wait", false);

		ConfigNode filesElement = XmlUtil.findSingleElement(toolElement, "files");
		// Passing true here makes enabled mandatory, so a files element without it rejects the
		// whole tool.
		boolean fileCheck = optionalBool(filesElement, "enabled", true);
		Integer fileMin = optionalInt(filesElement, "min");
		Integer fileMax = optionalInt(filesElement, "max");

		ConfigNode directoriesElement = XmlUtil.findSingleElement(toolElement, "directories");
		boolean dirCheck = optionalBool(directoriesElement, "enabled", true);
		Integer dirMin = optionalInt(directoriesElement, "min");
		Integer dirMax = optionalInt(directoriesElement, "max");

		return new ToolSelectionWriter(name, group, accelerator, command, parameters, workingDir, wait,
		        fileCheck, fileMin, fileMax, dirCheck, dirMin, dirMax);
	}

	private static String requireText(final ConfigNode element, final String attribute) throws ConfigException
	{
		// A missing or whitespace-only attribute ends up null and fails the tool; for example, a
		// blank menuentry name gives "Content expected for attribute 'menuentry/name'".
		final String result = Formatter2.trimToNull(XmlUtil.getAttributeValue(element, attribute));
		if (result == null)
        {
            throw new ConfigException("Content expected for attribute '" + element.getName() + "/" + attribute + "'");
        }

        return result;
	}

	/**
	 * Returns null when the attribute is absent. Negative or non-numeric values throw
	 * ConfigException, and 0 is accepted.
	 */
	private static Integer optionalInt(final ConfigNode element, final String attribute) throws ConfigException
	{
		String value = element.getProperty(attribute);
		if (value == null)
        {
            return null;
        }

        try
		{
            final int i = Integer.parseInt(value);
            // Negatives are rethrown as NumberFormatException so they share the catch below: "-1"
            // and "abc" give the same ConfigException, while "0" passes.
            if(i < 0) throw new NumberFormatException();
            return new Integer(i);
		}
		catch (NumberFormatException e)
		{
            throw new ConfigException("Positive number expected for attribute '" + element.getName() + "/" + attribute + "'");
		}
	}

	/**
	 * The third argument makes the attribute mandatory rather than supplying a default. When it is
	 * false and the attribute is absent, the result is false. Only the exact strings "true" and
	 * "false" are accepted.
	 */
	private static boolean optionalBool(final ConfigNode element, final String attribute, final boolean required) throws ConfigException
	{
		String value = element.getProperty(attribute);

		if (value == null)
		{
            if(required) throw new ConfigException("Attribute '" + element.getName() + "/" + attribute + "' expected");
            return false;
		}
		else if ("true".equals(value))
        {
            return true;
        }
		else if ("false".equals(value))
        {
            return false;
        }
		else
        {
            // Case matters, so "True" or "yes" fails here.
            throw new ConfigException("true/false expected for attribute '" + element.getName() + "/" + attribute + "'");
        }
	}

	private static KeyStroke toKeyStroke(final ToolSelectionWriter tool)
	{
		final String input = tool.getCategory();
		if (input == null)
        {
            return null;
        }

        try
		{
			// KeyStroke.getKeyStroke returns null for a string it cannot parse, so most bad
			// accelerators reach the caller as null without entering the catch.
			return KeyStroke.getKeyStroke(input);
		}
		catch (Exception e)
		{
			log.warn("Invalid accelerator '" + input + "'");
			return null;
		}
	}
}
