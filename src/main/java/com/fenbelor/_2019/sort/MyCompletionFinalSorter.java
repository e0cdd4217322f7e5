/*
 * Wraps another completion final sorter. It sorts with that sorter first, copies the result into a
 * list, and passes the list to a LookupMySorter, whose returned list becomes the final order.
 * Relevance objects come unchanged from the wrapped sorter, so they reflect its ordering rather
 * than the reordering applied afterwards.
 */
package com.fenbelor._2019.sort;

import com.intellij.codeInsight.completion.CompletionFinalSorter;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.openapi.util.Pair;
import com.fenbelor.LookupMySorter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class MyCompletionFinalSorter extends CompletionFinalSorter {
    private LookupMySorter lookupMySorter;
    private CompletionFinalSorter completionFinalSorter;

    public MyCompletionFinalSorter(LookupMySorter lookupMySorter, CompletionFinalSorter completionFinalSorter) {
        this.lookupMySorter = lookupMySorter;
        this.completionFinalSorter = completionFinalSorter;
    }

    @Override
    @NotNull
    public Iterable<? extends LookupElement> sort(@NotNull Iterable<? extends LookupElement> iterable, @NotNull CompletionParameters completionParameters) {
        Iterable<? extends LookupElement> lookupElements = completionFinalSorter.sort(iterable, completionParameters);
        // The list is needed because LookupMySorter takes a List rather than an Iterable; 100 is
        // only the initial capacity, and the list grows beyond it.
        List<LookupElement> elements = new ArrayList<>(100);
        for (LookupElement lookupElement : lookupElements) {
            elements.add(lookupElement);
        }
        // Whatever list the custom sorter returns is handed back as is, so it must not be null.
        return this.lookupMySorter.sort(elements);
    }

    @Override
    @NotNull
    public Map<LookupElement, List<Pair<String, Object>>> getRelevanceObjects(@NotNull Iterable<LookupElement> iterable) {
        return this.completionFinalSorter.getRelevanceObjects(iterable);
    }
}
