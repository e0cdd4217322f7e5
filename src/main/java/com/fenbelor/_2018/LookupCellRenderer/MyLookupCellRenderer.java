/*
 * Wraps an existing expanded-item list renderer for completion lookup rows. Each row is first
 * rendered by the wrapper. When the callback accepts the row's LookupElement, the code reads three
 * private SimpleColoredComponent fields of the wrapped renderer by reflection. It swaps the name
 * component's icon for one the callback derives from the current icon, then rebuilds the row's
 * accessible name and description from those three components.
 */
package com.fenbelor._2018.LookupCellRenderer;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.ui.ExpandedItemListCellRendererWrapper;
import com.intellij.ui.SimpleColoredComponent;
import com.intellij.util.ui.accessibility.AccessibleContextUtil;
import com.fenbelor.LookupCellRendererCallBack;

import java.awt.Component;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class MyLookupCellRenderer implements ListCellRenderer {

    LookupCellRendererCallBack callBack;
    ExpandedItemListCellRendererWrapper expandedItemListCellRendererWrapper;

    public MyLookupCellRenderer(ExpandedItemListCellRendererWrapper expandedItemListCellRendererWrapper, LookupCellRendererCallBack callBack) {
        this.expandedItemListCellRendererWrapper = expandedItemListCellRendererWrapper;
        this.callBack = callBack;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus) {
        // Delegate first so the wrapped renderer's components already hold this row's text and
        // icon before they are read and changed.
        JComponent cellRendererComponent = (JComponent) expandedItemListCellRendererWrapper.getListCellRendererComponent(list, value, index, isSelected, hasFocus);
        // Assumes every list value is a LookupElement; any other value throws ClassCastException
        // here.
        LookupElement item = (LookupElement) value;
        if (callBack.isUpdateIcon(item)) {
            ListCellRenderer wrappee = expandedItemListCellRendererWrapper.getWrappee();
            SimpleColoredComponent myNameComponent = getSimpleColoredComponent(wrappee, "myNameComponent");
            SimpleColoredComponent myTailComponent = getSimpleColoredComponent(wrappee, "myTailComponent");
            SimpleColoredComponent myTypeLabel = getSimpleColoredComponent(wrappee, "myTypeLabel");
            // If any of the three fields cannot be resolved or read, the row is returned exactly
            // as the wrapper rendered it.
            if (myNameComponent != null && myTailComponent != null && myTypeLabel != null) {
                Icon icon = myNameComponent.getIcon();
                icon = callBack.getIcon(icon);
                myNameComponent.setIcon(icon);
                // Separators are "" between name and tail and " - " before the type label.
                AccessibleContextUtil.setCombinedName(cellRendererComponent, myNameComponent, "", myTailComponent, " - ", myTypeLabel);
                AccessibleContextUtil.setCombinedDescription(cellRendererComponent, myNameComponent, "", myTailComponent, " - ", myTypeLabel);
            }
        }
        return cellRendererComponent;
    }

    /**
     * Returns null when the field cannot be found, the fallback does not apply, or reading it
     * fails.
     */
    private SimpleColoredComponent getSimpleColoredComponent(Object obj, String name) {
        Field field = null;
        Field[] declaredFields = null;
        try {
            // getDeclaredField searches only the runtime class itself, not its superclasses.
            field = obj.getClass().getDeclaredField(name);
        } catch (NoSuchFieldException e) {
        }
        // Not found by name: pick the field by its position among the SimpleColoredComponent fields
        if (field == null) {
            declaredFields = obj.getClass().getDeclaredFields();
            List<Field> asList = Arrays.asList(declaredFields);
            // Matching is by exact type name, so fields whose type is a subclass of
            // SimpleColoredComponent are not counted.
            asList = asList.stream()
                    .filter(candidate -> candidate.getType().getName().equals(SimpleColoredComponent.class.getTypeName()))
                    .collect(Collectors.toList());
            // The positional fallback applies only with exactly three matches; otherwise field
            // stays null and the method returns null.
            if (asList.size() == 3) {
                if (name.equals("myNameComponent")) {
                    field = asList.get(0);
                } else if (name.equals("myTailComponent")) {
                    field = asList.get(1);
                } else if (name.equals("myTypeLabel")) {
                    field = asList.get(2);
                }
            }
        }
        if (field != null) {
            // Needed to read a private field of another class.
            field.setAccessible(true);
            try {
                return (SimpleColoredComponent) field.get(obj);
            } catch (IllegalAccessException e) {
                // Falls through to return null after the stack trace is printed.
                e.printStackTrace();
            }
        }
        return null;
    }
}
