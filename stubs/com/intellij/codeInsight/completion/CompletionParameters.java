// Stand-in for the IntelliJ Platform class of this name, so that the library can be built and tried outside the IDE.
package com.intellij.codeInsight.completion;

/** The library only passes it on to the wrapped sorter. */
public class CompletionParameters {
}
