/*
 * Builds lookup elements from the command line and orders them with the platform's alphabetical
 * sorter combined with a prefix-pinning sorter. It then draws each element through the wrapped
 * cell renderer and prints whether its icon was replaced. Pinning and icon swapping both use the
 * same startsWith test, so they pick out the same items.
 */
import com.fenbelor.LookupCellRendererCallBack;
import com.fenbelor.LookupMySorter;
import com.fenbelor._2019.LookupCellRenderer.MyLookupCellRenderer;
import com.fenbelor._2019.sort.MyCompletionFinalSorter;
import com.intellij.codeInsight.completion.CompletionFinalSorter;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.impl.LookupCellRenderer;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.ExpandedItemListCellRendererWrapper;
import com.intellij.ui.SimpleColoredComponent;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JList;

/** Usage: LookupExample PREFIX ITEM...  Sorts the items, pins those that start with PREFIX to the top and gives them another icon. */
public class LookupExample {
    /**
     * args[0] is the prefix and must be present: with no arguments it throws
     * ArrayIndexOutOfBoundsException, while a prefix alone gives an empty item list.
     */
    public static void main(String[] args) {
        String prefix = args[0];
        List<LookupElement> items = new ArrayList<>();
        for (int i = 1; i < args.length; i++) {
            String name = args[i];
            items.add(new LookupElement() {
                public String getLookupString() {
                    return name;
                }
            });
        }

        // The IDE's own sorter: alphabetical.
        CompletionFinalSorter platformSorter = new CompletionFinalSorter() {
            // Copies the input into a new list first, since an Iterable can't be sorted in place.
            // String order is case-sensitive, so "Zed" comes before "add".
            public Iterable<? extends LookupElement> sort(Iterable<? extends LookupElement> initial, CompletionParameters parameters) {
                List<LookupElement> sorted = new ArrayList<>();
                initial.forEach(sorted::add);
                sorted.sort(Comparator.comparing(LookupElement::getLookupString));
                return sorted;
            }

            public Map<LookupElement, List<Pair<String, Object>>> getRelevanceObjects(Iterable<LookupElement> elements) {
                return Collections.emptyMap();
            }
        };
        // A stable partition: matching elements keep their incoming order at the front and the
        // rest follow in theirs. With prefix "ge" and input [add, get, getX], it returns [get,
        // getX, add].
        LookupMySorter pinPrefix = elements -> {
            List<LookupElement> pinned = new ArrayList<>();
            for (LookupElement element : elements) {
                if (element.getLookupString().startsWith(prefix)) {
                    pinned.add(element);
                }
            }
            // removeAll changes the list it is handed. These elements don't override equals, so
            // removal goes by identity and two items with the same text stay separate.
            elements.removeAll(pinned);
            pinned.addAll(elements);
            return pinned;
        };
        Iterable<? extends LookupElement> sorted = new MyCompletionFinalSorter(pinPrefix, platformSorter).sort(items, new CompletionParameters());

        // The picture is irrelevant, because this icon is only compared by identity below.
        Icon pinIcon = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
        LookupCellRendererCallBack callBack = new LookupCellRendererCallBack() {
            public boolean isUpdateIcon(LookupElement lookupElement) {
                return lookupElement.getLookupString().startsWith(prefix);
            }

            // Ignores the icon it is given and returns the same instance every time, which the
            // identity check below depends on.
            public Icon getIcon(Icon icon) {
                return pinIcon;
            }
        };
        MyLookupCellRenderer renderer = new MyLookupCellRenderer(new ExpandedItemListCellRendererWrapper<>(new LookupCellRenderer()), callBack);
        JList<LookupElement> list = new JList<>();
        int index = 0;
        for (LookupElement item : sorted) {
            JComponent cell = (JComponent) renderer.getListCellRendererComponent(list, item, index++, false, false);
            // The stand-in draws the name component first on its panel.
            boolean swapped = ((SimpleColoredComponent) cell.getComponent(0)).getIcon() == pinIcon;
            System.out.println(item.getLookupString() + "  icon swapped: " + swapped + "  accessible name: " + cell.getAccessibleContext().getAccessibleName());
        }
    }
}
