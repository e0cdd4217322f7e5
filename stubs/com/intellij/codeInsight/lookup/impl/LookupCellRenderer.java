// Stand-in for the IntelliJ Platform class of this name, so that the library can be built and tried outside the IDE.
package com.intellij.codeInsight.lookup.impl;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.ui.SimpleColoredComponent;
import com.intellij.util.ui.accessibility.AccessibleContextUtil;

import java.awt.Component;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/**
 * Draws a lookup item as its name, tail and type on one reused panel, named for accessibility after them;
 * the name gets a blank placeholder icon.
 */
public class LookupCellRenderer implements ListCellRenderer<LookupElement> {
    private final SimpleColoredComponent myNameComponent = new SimpleColoredComponent();
    private final SimpleColoredComponent myTailComponent = new SimpleColoredComponent();
    private final SimpleColoredComponent myTypeLabel = new SimpleColoredComponent();
    private final JPanel myPanel = new JPanel();
    private final Icon placeholder = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));

    public LookupCellRenderer() {
        myPanel.add(myNameComponent);
        myPanel.add(myTailComponent);
        myPanel.add(myTypeLabel);
    }

    @Override
    public Component getListCellRendererComponent(JList<? extends LookupElement> list, LookupElement item, int index, boolean isSelected, boolean hasFocus) {
        myNameComponent.clear();
        myTailComponent.clear();
        myTypeLabel.clear();
        myNameComponent.append(item.getLookupString());
        myNameComponent.setIcon(placeholder);
        AccessibleContextUtil.setCombinedName(myPanel, myNameComponent, "", myTailComponent, " - ", myTypeLabel);
        return myPanel;
    }
}
