// Stand-in for the IntelliJ Platform class of this name, so that the library can be built and tried outside the IDE.
package com.intellij.openapi.util;

public class Pair<A, B> {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
