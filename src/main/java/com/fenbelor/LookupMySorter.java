/*
 * Defines a reordering step that takes lookup items and returns them reordered.
 */
package com.fenbelor;

import com.intellij.codeInsight.lookup.LookupElement;

import java.util.List;

/***
 * 对查找项进行重新排序
 */
public interface LookupMySorter {
    List<LookupElement> sort(List<LookupElement> lookupElements);
}
