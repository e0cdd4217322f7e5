/*
 * Runs one check against both sorter classes, built through their shared constructor shape. The
 * platform sorter here reverses its input, and the custom sorter records what it receives and
 * returns a fixed list. The assertions fix the order of the calls and require results to be passed
 * back without copying.
 */
package com.fenbelor;

import com.intellij.codeInsight.completion.CompletionFinalSorter;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.openapi.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.stream.Stream;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

/** Both versions of the sorter, as a plugin hands them to the platform. */
class MyCompletionFinalSorterTest {
    static Stream<BiFunction<LookupMySorter, CompletionFinalSorter, CompletionFinalSorter>> sorters() {
        return Stream.of(com.fenbelor._2018.sort.MyCompletionFinalSorter::new, com.fenbelor._2019.sort.MyCompletionFinalSorter::new);
    }

    @ParameterizedTest
    @MethodSource("sorters")
    void customSorterReordersThePlatformSortersResult(BiFunction<LookupMySorter, CompletionFinalSorter, CompletionFinalSorter> newSorter) {
        // The platform sorter returns this map as is, so assertSame below can tell delegation from
        // a copy.
        Map<LookupElement, List<Pair<String, Object>>> relevance = new HashMap<>();
        CompletionFinalSorter platformSorter = new CompletionFinalSorter() {
            public Iterable<? extends LookupElement> sort(Iterable<? extends LookupElement> initial, CompletionParameters parameters) {
                List<LookupElement> reversed = new ArrayList<>();
                initial.forEach(reversed::add);
                Collections.reverse(reversed);
                return reversed;
            }

            public Map<LookupElement, List<Pair<String, Object>>> getRelevanceObjects(Iterable<LookupElement> elements) {
                return relevance;
            }
        };
        List<List<LookupElement>> received = new ArrayList<>();
        List<LookupElement> customOrder = new ArrayList<>();
        // Ignores what it receives and returns the same empty list each time, so the sorter's
        // result can be traced by identity.
        CompletionFinalSorter sorter = newSorter.apply(elements -> {
            received.add(elements);
            return customOrder;
        }, platformSorter);
        LookupElement a = MyLookupCellRendererTest.element("a");
        LookupElement b = MyLookupCellRendererTest.element("b");

        assertSame(customOrder, sorter.sort(Arrays.asList(a, b), new CompletionParameters()));
        // Exactly one call, with [b, a], which is the platform's reversed order: the platform
        // sorter runs first and the custom sorter reorders its output.
        assertEquals(Collections.singletonList(Arrays.asList(b, a)), received);
        // Relevance objects come straight from the platform sorter; the custom sorter plays no
        // part in them.
        assertSame(relevance, sorter.getRelevanceObjects(Arrays.asList(a, b)));
    }
}
