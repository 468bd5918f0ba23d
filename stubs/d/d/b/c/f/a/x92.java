// Stand-in for Google Mobile Ads' ad loader builder and loader (shrunk name): keeps the listeners, never loads.
package d.d.b.c.f.a;

import android.os.RemoteException;

public class x92 {
    public v3 nativeAdListener;
    public q82 adListener;

    public void a(v3 listener) throws RemoteException {
        this.nativeAdListener = listener;
    }

    public void a(q82 listener) throws RemoteException {
        this.adListener = listener;
    }

    // The stand-in builder is its own loader.
    public x92 L1() throws RemoteException {
        return this;
    }

    // Whether an ad is loading: never.
    public boolean w() throws RemoteException {
        // Always false here; a real loader is true while loading.
        return false;
    }
}
