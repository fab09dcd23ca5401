package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Element of a parsed or written XML tree: a name, attributes in insertion order, child elements
 * and the text found directly inside it.
 */
public class XmlElement implements ConfigNode {
    private String name;
    private final Map attributes = new LinkedHashMap();
    private final List children = new ArrayList();
    private StringBuffer text;

    public XmlElement(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void add(ConfigNode child) {
        children.add(child);
    }

    /**
     * The first direct child with the given name, or null.
     */
    public ConfigNode getChild(String id) {
        for (Iterator it = children.iterator(); it.hasNext();) {
            ConfigNode child = (ConfigNode) it.next();
            if (child.getName().equals(id)) {
                return child;
            }
        }
        return null;
    }

    public Iterator iterator() {
        return getChildren().iterator();
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    public List getChildren() {
        return Collections.unmodifiableList(children);
    }

    public void put(String key, String value) {
        setAttribute(key, value);
    }

    public String getProperty(String key) {
        return getAttribute(key);
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getAttribute(String key) {
        return (String) attributes.get(key);
    }

    public List getAttributeNames() {
        return new ArrayList(attributes.keySet());
    }

    public void appendText(String s) {
        if (text == null) {
            text = new StringBuffer();
        }
        text.append(s);
    }

    /**
     * The text inside the element, or null when it has none.
     */
    public String getText() {
        return text != null ? text.toString() : null;
    }

    public String getValue() {
        return getText();
    }

    public String toString() {
        return name;
    }
}
