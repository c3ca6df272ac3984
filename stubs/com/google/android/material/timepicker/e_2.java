// Stand-in for a material time picker piece whose g() updates it (plain stand-in).
package com.google.android.material.timepicker;

public class e_2 {
    public boolean updated;

    public void g() {
        updated = true;
    }
}
