package talvatra;

import java.util.Collection;
import java.util.Iterator;

/**
 * Builds an ModelHolder2 from written properties; nested objects and collections become children of
 * the element on the stack.
 */
public class XmlPropertyWriter implements KeymapWriter {

    private final ElementStack stack = new ElementStack();
    private final ModelHolder2 document = new ModelHolder2();
    private final ReferenceEncoder encoder;

    public XmlPropertyWriter(ReferenceEncoder encoder) {
        this.encoder = encoder;
    }

    // ---------------------------------------------------------------------------------------------
    // Public methods
    // ---------------------------------------------------------------------------------------------

    public ModelHolder2 getDocument() {
        return document;
    }

    // ---------------------------------------------------------------------------------------------
    // Implementation of KeymapWriter
    // ---------------------------------------------------------------------------------------------

    public void writeCollection(String name, Collection collection, TypeInfo typeInfo) throws PropertyWriteException {
        // Collection item types are mapped from object types to the matching value types before
        // items are written.
        if (typeInfo == ObjectTypes.OBJECT) {
            writeItems(name, collection, ValueTypes.OBJECT);
        } else if (typeInfo == ObjectTypes.REFERENCE) {
            writeItems(name, collection, ValueTypes.REFERENCE);
        } else {
            writeItems(name, collection, typeInfo);
        }
    }

    public void writeObject(String name, Handler2 object, ObjectTypeInfo typeInfo) throws PropertyWriteException {
        if (typeInfo == ObjectTypes.OBJECT) {
            writeObjectBody(name, object);
        } else if (typeInfo == ObjectTypes.REFERENCE) {
            writeRefElement(name, object);
        } else {
            // Any other type info raises an error.
            XmlReadException.raise("Don't know '" + typeInfo + "'.");
        }
    }

    public void writeBoolean(String name, Boolean value) {
        writeElement(name, value, "boolean");
    }

    public void writeBoolean(String name, boolean value) {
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

    public void writeInt(String name, Integer value) {
        writeElement(name, value, "int");
    }

    public void writeInt(String name, int value) {
        writeElement(name, Integer.toString(value), "int");
    }

    public void writeLong(String name, Long value) {
        writeElement(name, value, "long");
    }

    public void writeLong(String name, long value) {
        writeElement(name, Long.toString(value), "long");
    }

    public void writeShort(String name, Short value) {
        writeElement(name, value, "short");
    }

    /**
     * A null string is kept as null, so it is written with the null marker type.
     */
    public void writeString(String name, String value) {
        if (value != null) {
            value = PropertyEscaper.escapeKey(value, false);
        }

        writeElement(name, value, "String");
    }

    // ---------------------------------------------------------------------------------------------
    // Private methods
    // ---------------------------------------------------------------------------------------------

    private void writeValue(Object value, TypeInfo typeInfo) throws PropertyWriteException {
        // Collection items are written with an empty element name.
        String name = "";

        if (typeInfo == ValueTypes.BOOLEAN) {
            writeBoolean(name, (Boolean) value);
        } else if (typeInfo == ValueTypes.BYTE) {
            writeByte(name, (Byte) value);
        } else if (typeInfo == ValueTypes.CHAR) {
            writeChar(name, (Character) value);
        } else if (typeInfo == ValueTypes.DOUBLE) {
            writeDouble(name, (Double) value);
        } else if (typeInfo == ValueTypes.FLOAT) {
            writeFloat(name, (Float) value);
        } else if (typeInfo == ValueTypes.INT) {
            writeInt(name, (Integer) value);
        } else if (typeInfo == ValueTypes.LONG) {
            writeLong(name, (Long) value);
        } else if (typeInfo == ValueTypes.OBJECT) {
            writeObject(name, (Handler2) value, ValueTypes.OBJECT);
        } else if (typeInfo == ValueTypes.REFERENCE) {
            writeObject(name, (Handler2) value, ValueTypes.REFERENCE);
        } else if (typeInfo == ValueTypes.SHORT) {
            writeShort(name, (Short) value);
        } else if (typeInfo == ValueTypes.STRING) {
            writeString(name, (String) value);
        } else {
            throw new IllegalArgumentException("Don't know how to handle " + typeInfo + "!");
        }
    }

    private void writeElement(String name, Object value, String type) {
        String valueString;
        if (value != null) {
            valueString = value.toString();
        } else {
            valueString = "";
            // A null value is written as an empty string with the "_NULL_" type so it can be told
            // apart from an empty string.
            type = "_NULL_";
        }

        ValueElement element = new ValueElement();
        element.setName(name);
        element.setValue(valueString);
        element.setType(type);

        appendElement(element);
    }

    /**
     * Without an open parent, the element becomes the root; a second top-level element throws
     * IllegalStateException.
     */
    private void appendElement(XmlElement child) {
        XmlElement currentParent = stack.peek();
        if (currentParent != null) {
            currentParent.addChild(child);
        } else {
            if (document.getRootElement() == null) {
                document.setRootElement(child);
            } else {
                throw new IllegalStateException("rootElement already set");
            }
        }
    }

    private String refId(Handler2 obj) throws PropertyWriteException {
        if (obj != null) {
            return encoder.getReferenceId(obj);
        } else {
            return "_NULL_";
        }
    }

    /**
     * Returns "" for a null object, and "_NULL_" when the encoder gives no class name.
     */
    private String refName(Handler2 obj) {
        if (obj != null) {
            String classname = encoder.getClassName(obj);
            if (classname != null) {
                return classname;
            } else {
                return "_NULL_";
            }
        } else {
            return "";
        }
    }

    private String refValue(Handler2 obj) throws ReferenceEncodingException {
        if (obj != null) {

            String id = encoder.encodeValue(obj);
            if (id != null) {
                return id;
            } else {
                return "_NULL_";
            }
        } else {
            return "";
        }
    }

    private void writeItems(String name, Collection collection, TypeInfo typeInfo) throws PropertyWriteException {
        // A null collection is written as an element with the "_NULL_" type and no children.
        String referenceId = "_NULL_";
        if (collection != null) {
            referenceId = typeInfo.toString();
        }

        CollectionElement element = new CollectionElement();
        element.setName(name);
        element.setType(referenceId);

        appendElement(element);

        if (collection == null) {
            return;
        }

        // Pushes the collection element so items nest inside it; it is popped even when an item
        // fails.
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

    private void writeRefElement(String name, Handler2 obj) throws PropertyWriteException {
        String refId = refId(obj);
        String refName = refName(obj);

        ReferenceElement refElement = new ReferenceElement();
        refElement.setName(name);
        refElement.setType(refId);
        refElement.setValue(refName);

        appendElement(refElement);
    }

    private void writeObjectBody(String name, Handler2 obj) throws PropertyWriteException {
        String referenceId = refId(obj);
        String referenceName = refValue(obj);

        ObjectElement element = new ObjectElement();
        element.setName(name);
        element.setType(referenceId);
        element.setValue(referenceName);

        appendElement(element);

        // A null object gets only its marker element, with no properties.
        if (obj == null) return;

        stack.push(element);
        try {
            obj.writeProperties(this);
        } finally {
            stack.pop();
        }
    }

}
