/*
 * One Comparator class serves ten orderings, picked by the int passed to the constructor. compare
 * casts both arguments to the type its ordering expects, so mixing a kind with other element types
 * throws ClassCastException. Kinds 0 and 2 sort descending, kind 3 puts the higher Z first, and
 * the others sort ascending.
 */
package app.layout;

import android.view.View;

import androidx.viewpager.widget.ItemInfo;

import comparisons.Comparisons;

import items.IndexedItem;

import ordering.OrderedEntry;

import priority.PriorityItem;

import text.StringBuilders;

import values.ValueHolder;

import views.ViewDepth;
import views.ViewIds;

import java.util.Comparator;
import java.util.WeakHashMap;

import kotlin.Pair;

/**
 * Shared {@link Comparator} whose ordering is selected by {@code kind}.
 */
public final class SortingComparator implements Comparator {

    public final int kind;
    
    public SortingComparator(int kind) {
        this.kind = kind;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public final int compare(Object left, Object right) {
        switch (kind) {
            // Arguments are swapped, so larger numbers come first: 5 sorts before 2.
            case 0: return Comparisons.compare(((Number) right).intValue(), ((Number) left).intValue());
            
            case 1: return ((IndexedItem) left).index - ((IndexedItem) right).index;

            // Right minus left puts higher priorities first.
            case 2: return ((PriorityItem) right).getPriority() - ((PriorityItem) left).getPriority();
            
            case 3: {
                WeakHashMap viewMap = ViewIds.viewMap;
                float leftPos = ViewDepth.getZ((View) left);
                float rightPos = ViewDepth.getZ((View) right);
                // A higher Z returns -1 and sorts first; equal Z values give 0.
                return leftPos > rightPos ? -1 : leftPos < rightPos ? 1 : 0;
            }
            
            case 4: return ((Comparable) left).compareTo((Comparable) right);
            
            case 5: return Comparisons.compare(((OrderedEntry) left).order, ((OrderedEntry) right).order);
            
            case 6: {
                String leftString = (String) ((Pair) left).component1();
                ValueHolder leftHolder = (ValueHolder) ((Pair) left).component2();
                // Each pair becomes its string followed by its holder's value, and the pairs are
                // ordered by that joined text.
                String leftPropertyValue = StringBuilders.of(leftString).append(leftHolder.value()).toString();

                String rightString = (String) ((Pair) right).component1();
                ValueHolder rightHolder = (ValueHolder) ((Pair) right).component2();
                String rightPropertyValue = StringBuilders.of(rightString).append(rightHolder.value()).toString();

                return Comparisons.compare(leftPropertyValue, rightPropertyValue);
            }

            case 7: return ((ItemInfo) left).position - ((ItemInfo) right).position;

            case 8:
                int[] leftArray = (int[]) left;
                int[] rightArray = (int[]) right;
                // Only element 0 of each array is compared, so every array needs at least one
                // element.
                return leftArray[0] - rightArray[0];

            case 9:
            // Any kind outside 0 to 8, not only 9, orders views by their top edge, smallest first.
            default: return ((View) left).getTop() - ((View) right).getTop();
        }
    }
}
