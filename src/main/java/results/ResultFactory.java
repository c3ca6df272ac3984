/*
 * Wraps an exception as a Kotlin Result failure for Java code to pass on.
 */
package results;

import kotlin.ResultKt;

public final class ResultFactory {
    /** A Kotlin Result failure carrying the exception. */
    public static Object failure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
