/*
 * Declares only the contract of a configuration tree node. How children are stored, whether
 * duplicate names or keys replace earlier ones, and what null returns mean are left to each
 * implementation.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;

/**
 * Named tree node with child nodes and string properties.
 */
public interface ConfigNode {
	String getName();
	
	public void add(ConfigNode child);
	
	public ConfigNode getChild(String id);
	
	public Iterator iterator();
	
	public boolean isLeaf();
	
	public void put(String key, String value);
	
	public String getProperty(String key);
	
	public List getChildren();
	
	public void setName(String name);
	
	public String getValue();

	public void appendText(String text);
}
