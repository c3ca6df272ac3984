// Stand-in for androidx.lifecycle's process lifecycle owner: started (a) and resumed (b) counters,
// pause (c) and stop (d) sent flags, and its registry (f).
package androidx.lifecycle;

public class J_2 {
    public int a;
    public int b;
    public boolean c;
    public boolean d;
    public final w_2 f = new w_2();
}
