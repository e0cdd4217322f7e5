// Stand-in for the IntelliJ Platform class of this name, so that the library can be built and tried outside the IDE.
package com.intellij.codeInsight.lookup;

public abstract class LookupElement {
    public abstract String getLookupString();
}
