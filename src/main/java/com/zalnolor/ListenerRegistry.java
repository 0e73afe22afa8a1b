/*
 * Holds change listeners through weak references and fans an action out to each one whose referent
 * is still reachable. References whose referent has been collected are gathered during the pass
 * and removed afterwards. The list is a CopyOnWriteArrayList, so iterating it never conflicts with
 * concurrent changes to it.
 */
package com.zalnolor;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class ListenerRegistry {
    /**
     * Copy-on-write iteration works on a snapshot, so removals in the second phase do not disturb
     * the first.
     */
    private List<WeakReference<ChangeListener>> listeners = new CopyOnWriteArrayList<>();

    /**
     * Exceptions thrown by a listener are logged, and the pass goes on with the next reference.
     */
    public void dispatch(ListenerAction action) {
        List<WeakReference<ChangeListener>> cleared = new ArrayList<>();
        Iterator<WeakReference<ChangeListener>> iterator = this.listeners.iterator();
        // The loop ends only through the return once the cleared references have been removed.
        for (; ; )
            if (iterator.hasNext()) {
                try {
                    WeakReference<ChangeListener> reference = iterator.next();
                    ChangeListener listener = reference.get();
                    if (listener != null)
                        action.invoke(listener);
                    else
                        cleared.add(reference);
                } catch (Exception e) {
                    Log.e(ChatNotifier.TAG, "Listener threw exception!", e);
                }
            } else {
                // Drop references whose listeners have been collected
                iterator = cleared.iterator();
                for (; ; ) {
                    if (!iterator.hasNext())
                        return;
                    WeakReference<ChangeListener> reference = iterator.next();
                    try {
                        // Removal matches by reference identity, because WeakReference does not
                        // override equals.
                        this.listeners.remove(reference);
                    } catch (Exception e) {
                        Log.e(ChatNotifier.TAG, "Listener threw exception!", e);
                    }
                }
            }
    }
}
