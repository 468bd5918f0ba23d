package c.y.a;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import androidx.viewpager.widget.PagerAdapter;

public abstract class a_2 extends PagerAdapter {
    public a_2() {
        // The new observable is not stored, so nothing can notify observers.
        new DataSetObservable();
    }

    public abstract int a();

    @Override
    public int getCount() {
        return a();
    }

    public void a(DataSetObserver observer) {
        // Only takes the lock; nothing is registered.
        synchronized(this){
            return;
        }
    }

}
