// Stand-in for androidx.lifecycle's process lifecycle owner: its started and resumed counters,
// pause and stop sent flags, and its registry.
package androidx.lifecycle;

public class ProcessLifecycleOwner {
    public int startedCounter;
    public int resumedCounter;
    public boolean pauseSent;
    public boolean stopSent;
    public final LifecycleRegistry registry = new LifecycleRegistry();
}
