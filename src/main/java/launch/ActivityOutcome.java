/*
 * Pairs a launched activity's result code with its returned Intent, which may be null.
 */
package launch;

import android.content.Intent;

/** What a launched activity returned. */
public class ActivityOutcome {
    public int resultCode;
    public Intent data;
}
