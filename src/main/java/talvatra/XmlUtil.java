package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Utilities for reading XML elements.
 */
public class XmlUtil
{
	/**
	 * Get the value of the attribute with the given name from the given
	 * element.
	 *
	 * @return value of attribute
	 * @throws ConfigException if no attribute with this name exists
	 */
	public static String getAttributeValue(ConfigNode element, String tagName) throws ConfigException
	{
		String value;

		// An absent attribute is an error, while an empty value is returned as is.
		value = element.getProperty( tagName );
		if ( value == null )
			throw new ConfigException( "Found no attribute with name '"+tagName+"'." );

		return value;
	}



	/**
	 * Find all direct child elements with a given name.
	 *
	 * @return list of elements with certain name
	 */
	public static List findElements(ConfigNode containerElement,String tagName)
	{
		// Only direct children are checked, and matching is by exact name; no match gives an empty
		// list.
		List elements = new ArrayList();

		Iterator it = containerElement.iterator();
		while (it.hasNext())
		{
			ConfigNode child = (ConfigNode)it.next();

			if ( child.getName().equals(tagName) )
				elements.add( child );
		}

		return elements;
	}



	/**
	 * Return an element with the given name. The element must be a direct
	 * child of the container element.
	 *
	 * @return the only element with this name
	 * @throws ConfigException on number of elements found <> 1
	 */
	public static ConfigNode findSingleElement(ConfigNode containerElement, String tagName) throws ConfigException
	{
		List elements;

		elements = findElements(containerElement, tagName);
		// Both zero matches and several matches fail.
		if ( elements.size() != 1 )
			throw new ConfigException( "Expected exactly one element with name '"+tagName+"'." );

		return (ConfigNode)elements.get(0);
	}
}
