/*
 * Callback contract for objects that are told when their owner is destroyed.
 */
package com.peldavel.mobileapp.listeners;

public interface LifecycleEventListener {

    void onDestroy();
}
