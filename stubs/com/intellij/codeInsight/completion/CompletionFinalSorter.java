// Stand-in for the IntelliJ Platform class of this name, so that the library can be built and tried outside the IDE.
package com.intellij.codeInsight.completion;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.openapi.util.Pair;

import java.util.List;
import java.util.Map;

/** Gives the final order of the completion list. */
public abstract class CompletionFinalSorter {
    public abstract Iterable<? extends LookupElement> sort(Iterable<? extends LookupElement> initial, CompletionParameters parameters);

    public abstract Map<LookupElement, List<Pair<String, Object>>> getRelevanceObjects(Iterable<LookupElement> elements);
}
