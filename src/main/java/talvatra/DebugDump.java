package talvatra;

import java.lang.reflect.Array;

/**
 * Dump objects to a string.
 */
public class DebugDump {

 /** liefert false, wenn diese Klasse QDebugUtils heißt
  */
	public static boolean isNotDebugMode()
	{
			Class noDebug = DebugDump.class;
			// Returns false only when this class is named QDebugUtils.
			return !noDebug.getName().endsWith(".QDebugUtils");
	}
	
   /** erzeugt einen String, dem man alle interessanten Infos über das Objekt ansieht
   */	
	public static synchronized String dump(final Object o) {
		if (o==null) return "null";
		// Arrays are dumped element by element, recursively, one per line.
		if (o.getClass().isArray()) {
			StringBuffer buf = new StringBuffer();
			buf.append("[\n");
			final int length = Array.getLength(o);
			for (int i=0;i<length; ++i) {
				Object item = Array.get(o,i);
				buf.append("  ");
				buf.append(dump(item));
				buf.append("\n");
			}
			buf.append(']');
			return buf.toString();
		}
		return new StringBuffer().append(o.getClass().getName())
								 .append(identityTag(o))
								 .append(':')
								 .append(o.toString())
								 .toString();
	}

   /** erzeugt einen String, der identifizerbar macht, dass zwei Objekte die gleiche
    * Identität besitzen !
   */
	public static String identityTag(final Object obj) {
		// Equal tags mark the same identity hash; distinct objects may still share a tag.
		return new StringBuffer().append("@").append(Integer.toHexString(System.identityHashCode(obj)).toUpperCase()).toString();
	}

	public static void noop() {
	}
}
