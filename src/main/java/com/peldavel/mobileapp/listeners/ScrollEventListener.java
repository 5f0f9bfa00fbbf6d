/*
 * Single callback for code that needs to know when a view has scrolled.
 */
package com.peldavel.mobileapp.listeners;

public interface ScrollEventListener {

    void onScrolled();
}
