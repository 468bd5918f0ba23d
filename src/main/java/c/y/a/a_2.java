package c.y.a;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class a_2 {
    public a_2() {
        // The new observable is not stored, so nothing can notify observers.
        new DataSetObservable();
    }

    public abstract int a();

    public void a(DataSetObserver observer) {
        // Only takes the lock; nothing is registered.
        synchronized(this){
            return;
        }
    }

}
