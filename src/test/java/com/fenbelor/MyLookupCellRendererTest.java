/*
 * Checks both renderer classes through one constructor shape, each wrapping an
 * ExpandedItemListCellRendererWrapper and a callback that picks the item named "picked". The
 * wrapped renderer varies: the platform one, one with renamed fields, and one whose own fields
 * don't fit. The tests expect the name, tail and type to be the first three declared fields of
 * exactly SimpleColoredComponent's type, in declaration order, and nothing to change when there
 * are fewer. In each test the cell returned is the wrapped renderer's own component.
 */
package com.fenbelor;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.impl.LookupCellRenderer;
import com.intellij.ui.ExpandedItemListCellRendererWrapper;
import com.intellij.ui.SimpleColoredComponent;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiFunction;
import java.util.stream.Stream;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

/** Both versions of the renderer, around the wrapper as a plugin installs them. */
@SuppressWarnings({"rawtypes", "unchecked"})
class MyLookupCellRendererTest {
    static Stream<BiFunction<ExpandedItemListCellRendererWrapper, LookupCellRendererCallBack, ListCellRenderer>> renderers() {
        return Stream.of(com.fenbelor._2018.LookupCellRenderer.MyLookupCellRenderer::new, com.fenbelor._2019.LookupCellRenderer.MyLookupCellRenderer::new);
    }

    // A minimal element whose only behaviour is its lookup string.
    static LookupElement element(String name) {
        return new LookupElement() {
            public String getLookupString() {
                return name;
            }
        };
    }

    // A new 1x1 icon on every call, so each icon can be told apart by identity.
    static Icon icon() {
        return new ImageIcon(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB));
    }

    /** Picks the item named "picked" and records the icons that it is given. */
    static class PickingCallBack implements LookupCellRendererCallBack {
        final Icon replacement = icon();
        /**
         * Holds each icon passed to getIcon, in order; an empty list means the callback was never
         * asked.
         */
        final List<Icon> given = new ArrayList<>();

        public boolean isUpdateIcon(LookupElement lookupElement) {
            return lookupElement.getLookupString().equals("picked");
        }

        public Icon getIcon(Icon icon) {
            given.add(icon);
            return replacement;
        }
    }

    // The tooltip serves as the part's accessible description, because Swing's accessible context
    // falls back to the tooltip text when no description is set. The appended text is its
    // accessible name.
    static SimpleColoredComponent part(String text) {
        SimpleColoredComponent part = new SimpleColoredComponent();
        part.append(text);
        part.setIcon(icon());
        part.setToolTipText(text + " doc");
        return part;
    }

    // Its type is a subclass rather than exactly SimpleColoredComponent, so TwoPartRenderer can
    // offer a third component that is not meant to count.
    static class SubclassedComponent extends SimpleColoredComponent {
    }

    /** The platform renderer with its fields renamed. */
    static class RenamedRenderer implements ListCellRenderer<Object> {
        final SimpleColoredComponent a = part("name");
        final SimpleColoredComponent b = part("(tail)");
        final SimpleColoredComponent c = part("Type");
        final JPanel panel = new JPanel();

        /**
         * Returns the panel without adding the parts to it, so any accessible name on the panel
         * must come from the custom renderer.
         */
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus) {
            return panel;
        }
    }

    /** Declares only two fields of exactly SimpleColoredComponent's type; the inherited ones are not its own. */
    static class TwoPartRenderer extends RenamedRenderer {
        /**
         * Leaving out the inherited a, b and c, only name and tail match, which is one short of
         * three.
         */
        final SimpleColoredComponent name = part("name");
        final SimpleColoredComponent tail = part("(tail)");
        final SubclassedComponent type = new SubclassedComponent();
    }

    @ParameterizedTest
    @MethodSource("renderers")
    void pickedItemGetsTheCallbacksIcon(BiFunction<ExpandedItemListCellRendererWrapper, LookupCellRendererCallBack, ListCellRenderer> newRenderer) {
        PickingCallBack callBack = new PickingCallBack();
        ListCellRenderer renderer = newRenderer.apply(new ExpandedItemListCellRendererWrapper<>(new LookupCellRenderer()), callBack);
        JList list = new JList();

        JComponent cell = (JComponent) renderer.getListCellRendererComponent(list, element("other"), 0, false, false);
        // The platform renderer adds the name component to its panel first.
        SimpleColoredComponent name = (SimpleColoredComponent) cell.getComponent(0);
        Icon original = name.getIcon();
        assertNotNull(original);
        // For an item the callback doesn't pick, getIcon is never called.
        assertEquals(Collections.emptyList(), callBack.given);

        // The same panel comes back, so name still refers to the live name component after the
        // second render.
        assertSame(cell, renderer.getListCellRendererComponent(list, element("picked"), 1, false, false));
        assertSame(callBack.replacement, name.getIcon());
        // getIcon was called once, with the placeholder that the platform renderer had just set.
        assertEquals(Collections.singletonList(original), callBack.given);
        assertEquals("picked", cell.getAccessibleContext().getAccessibleName());
    }

    @ParameterizedTest
    @MethodSource("renderers")
    void renamedFieldsAreTakenInDeclarationOrder(BiFunction<ExpandedItemListCellRendererWrapper, LookupCellRendererCallBack, ListCellRenderer> newRenderer) {
        RenamedRenderer wrappee = new RenamedRenderer();
        PickingCallBack callBack = new PickingCallBack();

        JComponent cell = (JComponent) newRenderer.apply(new ExpandedItemListCellRendererWrapper<>(wrappee), callBack)
                .getListCellRendererComponent(new JList(), element("picked"), 0, false, false);

        assertSame(callBack.replacement, wrappee.a.getIcon());
        // Joined with no separator after the name and " - " before the type: "name" + "(tail)" + "
        // - " + "Type".
        assertEquals("name(tail) - Type", cell.getAccessibleContext().getAccessibleName());
        // The tooltip descriptions are joined the same way: "name doc" + "(tail) doc" + " - Type
        // doc".
        assertEquals("name doc(tail) doc - Type doc", cell.getAccessibleContext().getAccessibleDescription());
    }

    @ParameterizedTest
    @MethodSource("renderers")
    void withoutThreeComponentFieldsTheCellStaysAsDrawn(BiFunction<ExpandedItemListCellRendererWrapper, LookupCellRendererCallBack, ListCellRenderer> newRenderer) {
        TwoPartRenderer wrappee = new TwoPartRenderer();
        Icon original = wrappee.name.getIcon();
        PickingCallBack callBack = new PickingCallBack();

        Component cell = newRenderer.apply(new ExpandedItemListCellRendererWrapper<>(wrappee), callBack)
                .getListCellRendererComponent(new JList(), element("picked"), 0, false, false);

        // No swap happens, and the wrappee's own panel comes back as drawn.
        assertSame(wrappee.panel, cell);
        assertSame(original, wrappee.name.getIcon());
        assertEquals(Collections.emptyList(), callBack.given);
        // Nothing set a name on the panel, and a JPanel's accessible name is null by default.
        assertNull(cell.getAccessibleContext().getAccessibleName());
    }
}
