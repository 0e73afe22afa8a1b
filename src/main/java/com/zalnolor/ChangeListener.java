/*
 * Callback contract with two notifications: the data was cleared, or it changed.
 */
package com.zalnolor;

public interface ChangeListener {
    void onDataCleared();
    void onDataChanged();
}
