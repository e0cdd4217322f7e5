/*
 * Chains two orderings for final completion sorting. The wrapped sorter orders the items first.
 * That order is copied into a list and handed to LookupMySorter, whose return value becomes the
 * result. Relevance objects come only from the wrapped sorter.
 */
package com.fenbelor._2018.sort;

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

    @NotNull
    @Override
    public Iterable<? extends LookupElement> sort(@NotNull Iterable<? extends LookupElement> items, @NotNull CompletionParameters parameters) {
        Iterable<? extends LookupElement> lookupElements = completionFinalSorter.sort(items, parameters);
        // 100 is only the starting capacity; the list grows if there are more items.
        ArrayList<LookupElement> lookupElementArrayList = new ArrayList<>(100);
        lookupElements.forEach(lookupElementArrayList::add);

        // The list passed here is already in the wrapped sorter's order.
        return lookupMySorter.sort(lookupElementArrayList);
    }

    @NotNull
    @Override
    public Map<LookupElement, List<Pair<String, Object>>> getRelevanceObjects(@NotNull Iterable<LookupElement> items) {
        // Delegated unchanged, so these values reflect the wrapped sorter and not the reordering
        // in sort.
        return completionFinalSorter.getRelevanceObjects(items);
    }
}
