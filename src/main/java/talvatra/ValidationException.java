/*
 * Checked exception thrown by validateOrThrow when a CancelToken reports anyActive. applyFlag sets
 * a token's active state, and both methods do nothing for a null token.
 */
package talvatra;

public class ValidationException extends Exception {

    public static void applyFlag(CancelToken token, boolean flag) {
        if (token != null) {
            token.setActive(flag);
        }
    }

    public static void validateOrThrow(CancelToken token) {
        try {
            if (token != null && token.anyActive()) {
                throw new ValidationException();
            } else {
                return;
            }
        } catch (Throwable thrown) {
            // The exception escapes undeclared, so callers must catch Exception or Throwable to
            // intercept it.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
