// Stand-in for the IntelliJ Platform class of this name, so that the library can be built and tried outside the IDE.
package com.intellij.util.ui.accessibility;

import java.awt.Component;
import java.util.function.Function;

import javax.accessibility.AccessibleContext;
import javax.swing.JComponent;

/** Sets a component's accessible name or description from those of its parts. */
public class AccessibleContextUtil {
    public static void setCombinedName(JComponent target, Component c1, String separator1, Component c2, String separator2, Component c3) {
        target.getAccessibleContext().setAccessibleName(combine(AccessibleContext::getAccessibleName, c1, separator1, c2, separator2, c3));
    }

    public static void setCombinedDescription(JComponent target, Component c1, String separator1, Component c2, String separator2, Component c3) {
        target.getAccessibleContext().setAccessibleDescription(combine(AccessibleContext::getAccessibleDescription, c1, separator1, c2, separator2, c3));
    }

    /** Joins the parts' texts, each after the separator before it; empty parts and their separators are left out. */
    private static String combine(Function<AccessibleContext, String> text, Component c1, String separator1, Component c2, String separator2, Component c3) {
        String[] parts = {text.apply(c1.getAccessibleContext()), text.apply(c2.getAccessibleContext()), text.apply(c3.getAccessibleContext())};
        String[] separators = {"", separator1, separator2};
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] != null && !parts[i].isEmpty()) {
                result.append(result.length() == 0 ? "" : separators[i]).append(parts[i]);
            }
        }
        return result.toString();
    }
}
