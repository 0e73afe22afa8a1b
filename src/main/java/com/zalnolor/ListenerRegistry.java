package com.zalnolor;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class ListenerRegistry {
    /**
     * Copy-on-write, so removals during dispatch do not disturb the iteration that is in progress.
     */
    private List<WeakReference<ChangeListener>> listeners = new CopyOnWriteArrayList();

    /**
     * Runs the action on every listener that is still reachable. References that were cleared are
     * collected and removed only after all live listeners have run.
     */
    public void dispatch(ListenerAction paramListenerAction) {
        List localList = new ArrayList<>();
        Iterator localIterator = this.listeners.iterator();
        for (; ; )
            if (localIterator.hasNext()) {
                // An exception from one listener is logged and does not stop the others.
                try {
                    WeakReference localWeakReference = (WeakReference) localIterator.next();
                    ChangeListener localChangeListener = (ChangeListener) localWeakReference.get();
                    if (localChangeListener != null)
                        paramListenerAction.invoke(localChangeListener);
                    else
                        localList.add(localWeakReference);
                } catch (Exception localException) {
                    Log.e(ChatNotifier.TAG, "Listener threw exception!", localException);
                }
            } else {
                // Drop references whose listeners have been collected
                localIterator = localList.iterator();
                for (; ; ) {
                    if (!localIterator.hasNext())
                        return;
                    WeakReference localWeakReference = (WeakReference) localIterator.next();
                    try {
                        // WeakReference uses identity equality, so this removes exactly the
                        // cleared entry.
                        this.listeners.remove(localWeakReference);
                    } catch (Exception localException) {
                        Log.e(ChatNotifier.TAG, "Listener threw exception!", localException);
                    }
                }
            }
    }
}
