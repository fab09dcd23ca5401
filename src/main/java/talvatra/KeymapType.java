/*
 * Defines named type descriptors for the settings code. Ten ObjectFilter constants are TypeMatcher
 * instances over the wrapper classes, String and Date. Two TreeNodeView constants, Object and
 * Reference, are RegisteredConstant instances. Alias constants give settings-specific names to the
 * same objects. All state is static and set during class initialization, and name lookup reads the
 * shared types map.
 */
package talvatra;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class KeymapType {

	/**
	 * This class only reads the map, so getType returns null for any name that has no entry.
	 */
	private static final Map types = new HashMap();
	public static final ObjectFilter BOOLEAN_TYPE;
	public static final ObjectFilter BYTE_TYPE;
	public static final ObjectFilter CHARACTER_TYPE;
	public static final ObjectFilter DOUBLE_TYPE;
	public static final ObjectFilter FLOAT_TYPE;
	public static final ObjectFilter INTEGER_TYPE;
	public static final ObjectFilter LONG_TYPE;
	public static final ObjectFilter SHORT_TYPE;
	public static final ObjectFilter STRING_TYPE;
	public static final ObjectFilter DATE_TYPE;
	public static final TreeNodeView OBJECT_TYPE;
	public static final TreeNodeView REFERENCE_TYPE;

	/**
	 * The cast throws if the value stored under the name is not an ObjectFilter.
	 */
	public static ObjectFilter getType(String name) {
		return (ObjectFilter) types.get(name);
	}

	/**
	 * Returns the map field itself, so any change a caller makes is seen by getType.
	 */
	static Map getTypes() {
		return types;
	}

	static {
		// Each cache field is still null at this point, so the array trick runs. For example,
		// Boolean[0]'s component type is the wrapper Boolean.class, not the primitive boolean. The
		// result is then cached in the field.
		Class booleanType = KeymapType.booleanClass;
		if (booleanType == null) {
			booleanType = new Boolean[0].getClass().getComponentType();
			booleanClass = booleanType;
		}
		BOOLEAN_TYPE = new TypeMatcher("Boolean", booleanType, null);
		Class byteType = KeymapType.byteClass;
		if (byteType == null) {
			byteType = new Byte[0].getClass().getComponentType();
			byteClass = byteType;
		}
		BYTE_TYPE = new TypeMatcher("Byte", byteType, null);
		Class characterType = KeymapType.characterClass;
		if (characterType == null) {
			characterType = new Character[0].getClass().getComponentType();
			characterClass = characterType;
		}
		CHARACTER_TYPE = new TypeMatcher("Character", characterType, null);
		Class doubleType = KeymapType.doubleClass;
		if (doubleType == null) {
			doubleType = new Double[0].getClass().getComponentType();
			doubleClass = doubleType;
		}
		DOUBLE_TYPE = new TypeMatcher("Double", doubleType, null);
		Class floatType = KeymapType.floatClass;
		if (floatType == null) {
			floatType = new Float[0].getClass().getComponentType();
			floatClass = floatType;
		}
		FLOAT_TYPE = new TypeMatcher("Float", floatType, null);
		Class integerType = KeymapType.integerClass;
		if (integerType == null) {
			integerType = new Integer[0].getClass().getComponentType();
			integerClass = integerType;
		}
		INTEGER_TYPE = new TypeMatcher("Integer", integerType, null);
		Class longType = KeymapType.longClass;
		if (longType == null) {
			longType = new Long[0].getClass().getComponentType();
			longClass = longType;
		}
		LONG_TYPE = new TypeMatcher("Long", longType, null);
		Class shortType = KeymapType.shortClass;
		if (shortType == null) {
			shortType = new Short[0].getClass().getComponentType();
			shortClass = shortType;
		}
		SHORT_TYPE = new TypeMatcher("Short", shortType, null);
		Class stringType = KeymapType.stringClass;
		if (stringType == null) {
			stringType = new String[0].getClass().getComponentType();
			stringClass = stringType;
		}
		STRING_TYPE = new TypeMatcher("String", stringType, null);
		Class dateType = KeymapType.dateClass;
		if (dateType == null) {
			dateType = new Date[0].getClass().getComponentType();
			dateClass = dateType;
		}
		DATE_TYPE = new TypeMatcher("Date", dateType, null);
		// The two tree-node types carry no Java class and get a null second argument.
		OBJECT_TYPE = new RegisteredConstant("Object", null);
		REFERENCE_TYPE = new RegisteredConstant("Reference", null);
	}

	// The names the settings classes use for the same types.
	public static final TreeNodeView DEFAULT = OBJECT_TYPE, SETTINGS = OBJECT_TYPE, PERSISTENT = OBJECT_TYPE, LIST = OBJECT_TYPE, MENU = OBJECT_TYPE, MENU_ITEM = OBJECT_TYPE, ACCELERATORS = OBJECT_TYPE, FILE_STARTER_TYPE = OBJECT_TYPE, AUTHENTICATION = OBJECT_TYPE, LOCATION_PAIR = OBJECT_TYPE, OBJECT = OBJECT_TYPE, REFERENCE = OBJECT_TYPE;
	/**
	 * These aliases and the ones above rely on textual order. They are initialized after the
	 * static block and so pick up the built types. Declared above it, they would be null.
	 */
	public static final TreeNodeView PROJECT = REFERENCE_TYPE, SINGLE = REFERENCE_TYPE;
	public static final ObjectFilter PATH = STRING_TYPE, RECENT = STRING_TYPE, STRING = STRING_TYPE, COLUMN_LIST = STRING_TYPE;

	/**
	 * Written by the static block. These fields must stay without initializers, because an
	 * initializer here would run after the block and reset the cached class to null.
	 */
	static Class characterClass;
	static Class byteClass;
	static Class booleanClass;
	static Class shortClass;
	static Class floatClass;
	static Class stringClass;
	static Class longClass;
	static Class doubleClass;
	static Class integerClass;
	static Class dateClass;
}
