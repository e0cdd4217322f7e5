/*
 * Renders lookup list cells by calling a wrapped expanded-item renderer, then, when the callback
 * asks for it per item, replaces the icon on the name component of the renderer that the wrapper
 * holds. The three SimpleColoredComponent fields of that inner renderer are read by reflection,
 * first by field name and otherwise by their position among the fields of that type. After the
 * icon is swapped, the accessible name and description of the returned component are rebuilt from
 * those three components.
 */
package com.fenbelor._2019.LookupCellRenderer;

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
    ExpandedItemListCellRendererWrapper expandedItemListCellRendererWrapper;
    LookupCellRendererCallBack callBack;
    public MyLookupCellRenderer(ExpandedItemListCellRendererWrapper expandedItemListCellRendererWrapper,LookupCellRendererCallBack callBack) {
        this.expandedItemListCellRendererWrapper=expandedItemListCellRendererWrapper;
        this.callBack=callBack;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus) {
        // The wrapper renders first, so the icon change below is applied to the components this
        // call has just filled for the current cell.
        JComponent cellRendererComponent = (JComponent) expandedItemListCellRendererWrapper.getListCellRendererComponent(list, value, index, isSelected, hasFocus);
        // Assumes every list value is a LookupElement; any other value throws ClassCastException.
        LookupElement item = (LookupElement) value;
        if (callBack.isUpdateIcon(item)) {//更新icon
            ListCellRenderer wrappee = expandedItemListCellRendererWrapper.getWrappee();
            SimpleColoredComponent myNameComponent = getSimpleColoredComponent(wrappee, "myNameComponent");
            SimpleColoredComponent myTailComponent = getSimpleColoredComponent(wrappee, "myTailComponent");
            SimpleColoredComponent myTypeLabel = getSimpleColoredComponent(wrappee, "myTypeLabel");
            // If any of the three components cannot be found, the cell is returned exactly as the
            // wrapper rendered it.
            if (myNameComponent != null && myTailComponent != null && myTypeLabel != null) {
                // The callback receives the current icon, which may be null, and whatever it
                // returns is set, including null.
                Icon icon=callBack.getIcon(myNameComponent.getIcon());
                myNameComponent.setIcon(icon);
                // The accessible text combines name, tail and type, joined with an empty separator
                // and then " - ", so it is rebuilt after the name component changes.
                AccessibleContextUtil.setCombinedName(cellRendererComponent, myNameComponent, "", myTailComponent, " - ", myTypeLabel);
                AccessibleContextUtil.setCombinedDescription(cellRendererComponent, myNameComponent, "", myTailComponent, " - ", myTypeLabel);
            }
        }
        return cellRendererComponent;
    }

    /**
     * Reads a SimpleColoredComponent field declared on the object's own class (superclasses are
     * not searched), returning null when no field is found or reading fails.
     */
    private SimpleColoredComponent getSimpleColoredComponent(final Object obj, String name) {
        Field f = null;
        try {
            // A missing name is ignored here so that the fallback search below can run.
            f = obj.getClass().getDeclaredField(name);
        } catch (NoSuchFieldException e) {
        }
        if (f == null) {
            //混淆后换应视乎变化
            Field[] declaredFields = obj.getClass().getDeclaredFields();
            List<Field> fields = Arrays.asList(declaredFields);
            fields = fields.stream()
                    .filter(candidate -> candidate.getType().getName().equals(SimpleColoredComponent.class.getTypeName()))
                    .collect(Collectors.toList());
            // The fallback only works when exactly three fields of that type exist; the name picks
            // index 0, 1 or 2 of the getDeclaredFields order, e.g. "myTailComponent" takes the
            // second. Any other count or name leaves f null.
            if (fields.size() == 3) {
                if (name.equals("myNameComponent")) {
                    f = fields.get(0);
                } else if (name.equals("myTailComponent")) {
                    f = fields.get(1);
                } else if (name.equals("myTypeLabel")) {
                    f = fields.get(2);
                }
            }
        }
        if (f != null) {
            // Needed to read fields that are not public.
            f.setAccessible(true);
            try {
                return (SimpleColoredComponent) f.get(obj);
            } catch (IllegalAccessException e) {
                // A read failure is printed and treated like a missing field.
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
