// Stand-in for the IntelliJ Platform class of this name, so that the library can be built and tried outside the IDE.
package com.intellij.ui;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

/** Draws list cells through the renderer it wraps. */
public class ExpandedItemListCellRendererWrapper<T> implements ListCellRenderer<T> {
    private final ListCellRenderer<T> wrappee;

    public ExpandedItemListCellRendererWrapper(ListCellRenderer<T> wrappee) {
        this.wrappee = wrappee;
    }

    @Override
    public Component getListCellRendererComponent(JList<? extends T> list, T value, int index, boolean isSelected, boolean cellHasFocus) {
        return wrappee.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    }

    public ListCellRenderer<T> getWrappee() {
        return wrappee;
    }
}
