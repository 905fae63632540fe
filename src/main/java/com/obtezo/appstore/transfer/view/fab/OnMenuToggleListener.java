/*
 * Receives the menu's new state: true after it opens, false after it closes.
 */
package com.obtezo.appstore.transfer.view.fab;

/**
 * Told when a {@link FloatingActionMenu} opens or closes.
 */
public interface OnMenuToggleListener {
    void onMenuToggle(boolean opened);
}
