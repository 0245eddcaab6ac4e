/*
 * Extends ListAdapter with one setVisible(boolean) that every implementer must provide.
 */
package com.dordenex.gladiatormanager.adapters;

import android.widget.ListAdapter;

public interface VisibleAdapter extends ListAdapter {
    public void setVisible(boolean visible);
}
