// Stand-in for the IntelliJ Platform class of this name, so that the library can be built and tried outside the IDE.
package com.intellij.ui;

import javax.accessibility.AccessibleContext;
import javax.swing.Icon;
import javax.swing.JComponent;

/** A component of text fragments and an icon; its accessible name is its text. */
public class SimpleColoredComponent extends JComponent {
    private final StringBuilder text = new StringBuilder();
    private Icon icon;

    public void append(String fragment) {
        text.append(fragment);
    }

    public void clear() {
        text.setLength(0);
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    @Override
    public AccessibleContext getAccessibleContext() {
        if (accessibleContext == null) {
            accessibleContext = new AccessibleJComponent() {
                @Override
                public String getAccessibleName() {
                    return text.toString();
                }
            };
        }
        return accessibleContext;
    }
}
