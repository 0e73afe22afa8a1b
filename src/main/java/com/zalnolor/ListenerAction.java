/*
 * Single-method callback that ListenerRegistry.dispatch applies to each live ChangeListener.
 */
package com.zalnolor;

interface ListenerAction {

    void invoke(ChangeListener l);
}
