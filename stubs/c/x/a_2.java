// Stand-in for the versioned parcel base class (androidx.versionedparcelable, shrunk name) that c.x.b_2 extends.
package c.x;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

public abstract class a_2 {
    public final ArrayMap<String, Method> a;
    public final ArrayMap<String, Method> b;
    public final ArrayMap<String, Class> c;

    public a_2(ArrayMap<String, Method> a, ArrayMap<String, Method> b, ArrayMap<String, Class> c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    // Starts the entry with this key.
    public abstract void b(int key);

    // Closes the open entry.
    public abstract void a();

    // Moves to the entry with this key; false when there is none.
    public abstract boolean a(int key);

    // A parcel reading or writing within the current entry.
    public abstract a_2 b();
}
