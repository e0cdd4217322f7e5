package com.fenbelor;

import com.intellij.codeInsight.lookup.LookupElement;

import javax.swing.Icon;

/**
 * Lets a caller replace the name icon of selected lookup items when drawn.
 */
public interface LookupCellRendererCallBack {
    /***
     * true:更新icon
     * @param lookupElement 回调参数
     * @return true,更新icon，false,不更新icon
     */
    boolean isUpdateIcon(LookupElement lookupElement);

    /***
     *
     * @param icon 原始icon
     * @return 替换图标
     */
    Icon getIcon(Icon icon);

}
