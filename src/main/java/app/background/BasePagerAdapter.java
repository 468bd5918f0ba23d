/*
 * A PagerAdapter base that makes subclasses report their page count through getItemCount, which
 * getCount passes straight to the pager.
 */
package app.background;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import androidx.viewpager.widget.PagerAdapter;

public abstract class BasePagerAdapter extends PagerAdapter {
    public BasePagerAdapter() {
        // The new observable is not stored, so nothing can notify observers.
        new DataSetObservable();
    }

    /**
     * The pager reads this only through getCount, so a value that changes must be followed by the
     * usual notifyDataSetChanged from the subclass.
     */
    public abstract int getItemCount();

    @Override
    public int getCount() {
        return getItemCount();
    }

    public void a(DataSetObserver observer) {
        // Only takes the lock; nothing is registered.
        synchronized(this){
            return;
        }
    }

}
