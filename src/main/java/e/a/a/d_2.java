/*
 * Holds data whose toString labels it a LottieComposition: layer lists and maps, markers, a
 * warning set and an o instance. a() derives a value from k, l and m, a(String) records warnings,
 * b(String) finds a marker by name, and toString joins each layer's text.
 */
package e.a.a;

import android.graphics.Rect;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class d_2 {

    public Rect j;
    public float k;
    public float l;
    public float m;
    public boolean n;
    public final o a = new o();
    public final HashSet<String> b = new HashSet<>();
    public int o = 0;

    public List<e.a.a.v.l.e_2> i;
    public List<e.a.a.v.h_2> f;
    public b.f.e_2<e.a.a.v.l.e_2> h;
    public Map<String, List<e.a.a.v.l.e_2>> c;
    public Map<String, g_2> d;
    public Map<String, e.a.a.v.c_2> e_4;
    public b.f.i_2<e.a.a.v.d_2> g;

    /**
     * Divides b() by m, multiplies by 1000 and truncates to a whole number; with k 0, l 45 and m
     * 30, b() is 45 and the result is 1500.
     */
    public float a() {
        return (long) (b() / m * 1000.0f);
    }

    public float b() {
        return l - k;
    }

    public e.a.a.v.l.e_2 a(long currentId) {
        return h.b(currentId, null);
    }

    public void a(String warning) {
        e.a.a.y.c_2.b(warning);
        // The set keeps each distinct warning once, even when it is reported again.
        b.add(warning);
    }

    public void a(boolean enabled) {
        this.a.a = enabled;
    }

    public o c() {
        return a;
    }

    public e.a.a.v.h_2 b(String markerName) {
        f.size();
        // Returns the first marker in list order whose name matches ignoring case, or null if none
        // does.
        for (int index = 0; index < f.size(); index++) {
            e.a.a.v.h_2 marker = f.get(index);
            boolean matches = marker.a.equalsIgnoreCase(markerName);
            // Also accept a stored name that carries a trailing carriage return.
            if (!matches && marker.a.endsWith("\r")) {
                String name = marker.a;
                matches = name.substring(0, name.length() - 1).equalsIgnoreCase(markerName);
            }
            if (matches) {
                return marker;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("LottieComposition:\n");
        for (e.a.a.v.l.e_2 layer : i) {
            sb.append(layer.a("\t"));
        }
        return sb.toString();
    }
}
