// Stand-in for androidx.lifecycle's lifecycle registry: keeps the events it handled, in order.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class w_2 {
    public final List<n_2> events = new ArrayList<>();

    public void e(n_2 event) {
        events.add(event);
    }
}
