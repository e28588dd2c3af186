// Stand-in for an app-store rate-this-app prompt (its library is not known): it shows nothing.
package c.a.a.a;

import android.content.Context;

import c.a.a.a.a.d_2;

public class c_2 {

    public c_2(Context context) {
    }

    public void a(d_2 store) {
    }

    public void a(String title) {
    }

    public void a(Boolean enabled) {
    }

    public void a() {
    }
}
