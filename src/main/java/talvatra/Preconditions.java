/*
 * Static checks that throw InternalError with the given text when a condition is false; require
 * without text uses an empty message.
 */
package talvatra;

public final class Preconditions {
	public static void requireNotNull(Object object) {
		require(object != null, "Object must not be null!");
	}

	public static void require(boolean condition) {
		require(condition, "");
	}

	public static void require(boolean condition, String explanation) {
		if (!condition) {
			fail(explanation);
		}
	}

	public static void fail(String explanation) {
		throw new InternalError(explanation);
	}

	private Preconditions() {
	}
}
