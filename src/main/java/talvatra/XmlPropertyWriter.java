/*
 * Serializes an object graph into an in-memory element tree held by a ModelHolder2. Each writer
 * call creates one element, keyed by the property name and typed by a string such as "int" or
 * "String". The element is attached to the innermost open element on a stack, or becomes the root
 * when the stack is empty. Collections and object bodies push their element, write their children
 * and pop in finally; object bodies are filled by calling the object's visitFile with this writer.
 * Null values are written with the "_NULL_" marker rather than skipped.
 */
package talvatra;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

public class XmlPropertyWriter implements KeymapWriter {

    /**
     * Open parent elements, innermost at the head, where push and peek work.
     */
    private final LinkedList<XmlElement> stack = new LinkedList<XmlElement>();
    /**
     * Holds the single root element; a second top-level element is refused.
     */
    private final ModelHolder2 document = new ModelHolder2();
    private final Serializer encoder;

    public XmlPropertyWriter(Serializer encoder) {
        this.encoder = encoder;
    }

    // ---------------------------------------------------------------------------------------------
    // Public methods
    // ---------------------------------------------------------------------------------------------

    public ModelHolder2 getDocument() {
        // The same live holder that getResult returns, still changing while writing goes on.
        return document;
    }

    // ---------------------------------------------------------------------------------------------
    // Implementation of KeymapWriter
    // ---------------------------------------------------------------------------------------------

    public void setCollection(String name, Collection collection, ObjectFilter typeInfo) throws KeywordSubstitutionException {
        // All three branches pass the type unchanged to writeItems. An unsupported type fails only
        // when an item is written, so an empty collection with such a type succeeds.
        if (typeInfo == KeymapType.OBJECT_TYPE) {
            writeItems(name, collection, KeymapType.OBJECT_TYPE);
        } else if (typeInfo == KeymapType.REFERENCE_TYPE) {
            writeItems(name, collection, KeymapType.REFERENCE_TYPE);
        } else {
            writeItems(name, collection, typeInfo);
        }
    }

    public void setProperty(String name, Handler2 object, TreeNodeView typeInfo) throws KeywordSubstitutionException {
        // Only the object and reference markers are accepted. An object is written together with
        // its body, and a reference as a single childless element.
        if (typeInfo == KeymapType.OBJECT_TYPE) {
            writeObjectBody(name, object);
        } else if (typeInfo == KeymapType.REFERENCE_TYPE) {
            writeRefElement(name, object);
        } else {
            XmlReadException.fail("Don't know '" + typeInfo + "'.");
        }
    }

    public void setBoxedBoolean(String name, Boolean value) {
        // Boxed writers pass null through, and writeElement turns it into an empty value typed
        // _NULL_; the primitive variants format the value first and never produce that marker.
        writeElement(name, value, "boolean");
    }

    public void setBoolean(String name, boolean value) {
        writeElement(name, String.valueOf(value), "boolean");
    }

    public void writeByte(String name, Byte value) {
        writeElement(name, value, "byte");
    }

    public void writeChar(String name, Character value) {
        writeElement(name, value, "char");
    }

    public void writeDouble(String name, Double value) {
        writeElement(name, value, "double");
    }

    public void writeFloat(String name, Float value) {
        writeElement(name, value, "float");
    }

    public void setBoxedInteger(String name, Integer value) {
        writeElement(name, value, "int");
    }

    public void setInt(String name, int value) {
        writeElement(name, Integer.toString(value), "int");
    }

    public void setBoxedLong(String name, Long value) {
        writeElement(name, value, "long");
    }

    public void setLong(String name, long value) {
        writeElement(name, Long.toString(value), "long");
    }

    public void writeShort(String name, Short value) {
        writeElement(name, value, "short");
    }

    public void setString(String name, String value) {
        // Only non-null strings are escaped; null reaches writeElement and is marked _NULL_.
        if (value != null) {
            value = PropertyEscaper.escapeKey(value, false);
        }

        writeElement(name, value, "String");
    }

    // ---------------------------------------------------------------------------------------------
    // Private methods
    // ---------------------------------------------------------------------------------------------

    private void writeValue(Object value, ObjectFilter typeInfo) throws KeywordSubstitutionException {
        // Collection items carry an empty key. Each item is cast to the class matching typeInfo,
        // so an item of another class throws ClassCastException.
        String name = "";

        if (typeInfo == KeymapType.BOOLEAN_TYPE) {
            writeBoolean(name, (Boolean) value);
        } else if (typeInfo == KeymapType.BYTE_TYPE) {
            writeByte(name, (Byte) value);
        } else if (typeInfo == KeymapType.CHARACTER_TYPE) {
            writeChar(name, (Character) value);
        } else if (typeInfo == KeymapType.DOUBLE_TYPE) {
            writeDouble(name, (Double) value);
        } else if (typeInfo == KeymapType.FLOAT_TYPE) {
            writeFloat(name, (Float) value);
        } else if (typeInfo == KeymapType.INTEGER_TYPE) {
            writeInt(name, (Integer) value);
        } else if (typeInfo == KeymapType.LONG_TYPE) {
            writeLong(name, (Long) value);
        } else if (typeInfo == KeymapType.OBJECT_TYPE) {
            setProperty(name, (Handler2) value, KeymapType.OBJECT_TYPE);
        } else if (typeInfo == KeymapType.REFERENCE_TYPE) {
            setProperty(name, (Handler2) value, KeymapType.REFERENCE_TYPE);
        } else if (typeInfo == KeymapType.SHORT_TYPE) {
            writeShort(name, (Short) value);
        } else if (typeInfo == KeymapType.STRING_TYPE) {
            writeString(name, (String) value);
        } else {
            throw new IllegalArgumentException("Don't know how to handle " + typeInfo + "!");
        }
    }

    private void writeElement(String name, Object value, String type) {
        String valueString;
        // Example: writeElement("x", null, "int") gives key x, value "" and type _NULL_.
        if (value != null) {
            valueString = value.toString();
        } else {
            valueString = "";
            type = "_NULL_";
        }

        PropertyElement element = new PropertyElement();
        element.setKey(name);
        element.setValue(valueString);
        element.setType(type);

        appendElement(element);
    }

    private void appendElement(XmlElement child) {
        // Children go under the innermost open element. Without one the element becomes the root,
        // which may happen only once; a second root throws IllegalStateException.
        XmlElement currentParent = stack.peek();
        if (currentParent != null) {
            currentParent.add(child);
        } else {
            if (document.getModel() == null) {
                document.setModel(child);
            } else {
                throw new IllegalStateException("rootElement already set");
            }
        }
    }

    private String refId(Handler2 obj) throws KeywordSubstitutionException {
        // A null object gets the _NULL_ marker; any other object gets the encoder's name
        // reference, which is used as the element type.
        if (obj != null) {
            return encoder.toNameRef(obj);
        } else {
            return "_NULL_";
        }
    }

    private String refName(Handler2 obj) {
        // A null object gives an empty string, while a non-null object the encoder cannot name
        // gives _NULL_.
        if (obj != null) {
            String classname = encoder.toReference(obj);
            if (classname != null) {
                return classname;
            } else {
                return "_NULL_";
            }
        } else {
            return "";
        }
    }

    private String refValue(Handler2 obj) throws KeywordSubstitutionException {
        // Same rule as refName but using the encoder's id: empty for a null object, _NULL_ when no
        // id exists.
        if (obj != null) {

            String id = encoder.toId(obj);
            if (id != null) {
                return id;
            } else {
                return "_NULL_";
            }
        } else {
            return "";
        }
    }

    private void writeItems(String name, Collection collection, ObjectFilter typeInfo) throws KeywordSubstitutionException {
        // A null collection still produces an element, typed _NULL_ and without children;
        // otherwise the type is typeInfo's string form.
        String referenceId = "_NULL_";
        if (collection != null) {
            referenceId = typeInfo.toString();
        }

        CollectionAttributes element = new CollectionAttributes();
        element.setKey(name);
        element.setType(referenceId);

        appendElement(element);

        if (collection == null) {
            return;
        }

        // Pushed only after it is attached to its parent, so items nest under it, and popped in
        // finally even if an item fails.
        stack.push(element);
        try {
            for (Iterator iterator = collection.iterator(); iterator.hasNext(); ) {
                Object item = iterator.next();
                writeValue(item, typeInfo);
            }
        } finally {
            stack.pop();
        }
    }

    private void writeRefElement(String name, Handler2 obj) throws KeywordSubstitutionException {
        // A reference element takes the name reference as its type and the encoder's reference
        // name as its id, and has no children.
        String refId = refId(obj);
        String refName = refName(obj);

        RefElement refElement = new RefElement();
        refElement.setKey(name);
        refElement.setType(refId);
        refElement.setId(refName);

        appendElement(refElement);
    }

    private void writeObjectBody(String name, Handler2 obj) throws KeywordSubstitutionException {
        String referenceId = refId(obj);
        String referenceName = refValue(obj);

        IdentifiedObjectNode element = new IdentifiedObjectNode();
        element.setKey(name);
        element.setType(referenceId);
        element.setId(referenceName);

        appendElement(element);

        // A null object leaves a childless element typed _NULL_ with an empty id.
        if (obj == null) return;

        stack.push(element);
        try {
            // visitFile calls back into this writer's setters, and their elements land under this
            // one while it is on the stack.
            obj.visitFile(this);
        } finally {
            stack.pop();
        }
    }

    public ModelHolder2 getResult() {
        return getDocument();
    }

    // Boxed forms of the KeymapWriter writers: a null item is written as null, not unboxed.
    public void writeBoolean(String name, Boolean value) {
        setBoxedBoolean(name, value);
    }

    public void writeInt(String name, Integer value) {
        setBoxedInteger(name, value);
    }

    public void writeLong(String name, Long value) {
        setBoxedLong(name, value);
    }
}
