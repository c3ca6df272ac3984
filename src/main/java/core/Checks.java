/*
 * Throws AssertionError with the message when the condition is false, even with assertions
 * disabled.
 */
package core;

/** Internal consistency checks. */
public class Checks {
    public static void check(String message, boolean condition) {
        if (!condition) {
            throw new AssertionError(message);
        }
    }
}
