/*
 * Removes an element by list position from a CircularDeque, whose ring buffer this class reads and
 * rewrites directly. It closes the gap by shifting whichever side of the removed slot is shorter,
 * and handles a run of slots that wraps past the array end. size reports the deque's count.
 */
package app.collections;

import java.util.AbstractList;
import java.util.List;

public abstract class ArrayDequeList extends AbstractList implements List {
    @Override
    public final Object remove(int position) {
        CircularDeque arrayDeque = (CircularDeque) this;
        // Throws unless position is within the current count.
        bounds.IndexChecks.checkElementIndex(position, arrayDeque.count);
        // The two end positions delegate to the deque's own removeLast and removeFirst, so the
        // shifting below only handles interior positions.
        if (position == arrayDeque.size() - 1) {
            return arrayDeque.removeLast();
        }
        if (position == 0) {
            return arrayDeque.removeFirst();
        }
        int internalIndex = arrayDeque.physicalIndex(arrayDeque.head + position);
        Object[] elements = arrayDeque.elements;
        Object removed = elements[internalIndex];
        // The shorter side is shifted: with count 10, position 3 moves the three head-side
        // elements, while position 7 moves the two after it.
        if (position < arrayDeque.count >> 1) {
            // Closer to the head: shift the leading part one slot towards the removed element.
            int head = arrayDeque.head;
            // No wrap between head and the removed slot, so that run moves right by one in a
            // single copy.
            if (internalIndex >= head) {
                ArrayCopyUtilsKt.copyRange(head + 1, head, internalIndex, elements, elements);
            } else {
                // Wrapped run: shift slots 0 to internalIndex-1 right, carry the last array slot
                // into slot 0, then shift the run from head up to the array end right.
                ArrayCopyUtilsKt.copyRange(1, 0, internalIndex, elements, elements);
                Object[] wrapped = arrayDeque.elements;
                wrapped[0] = wrapped[wrapped.length - 1];
                int wrappedHead = arrayDeque.head;
                ArrayCopyUtilsKt.copyRange(wrappedHead + 1, wrappedHead, wrapped.length - 1, wrapped, wrapped);
            }
            Object[] shifted = arrayDeque.elements;
            int oldHead = arrayDeque.head;
            // The old head slot now holds a moved duplicate, so it is cleared before head
            // advances.
            shifted[oldHead] = null;
            arrayDeque.head = arrayDeque.incrementIndex(oldHead);
        } else {
            // Closer to the tail: shift the trailing part one slot back.
            int lastIndex = arrayDeque.physicalIndex((arrayDeque.size() - 1) + arrayDeque.head);
            Object[] tailElements = arrayDeque.elements;
            if (internalIndex <= lastIndex) {
                ArrayCopyUtilsKt.copyRange(internalIndex, internalIndex + 1, lastIndex + 1, tailElements, tailElements);
            } else {
                // Wrapped tail: shift up to the array end left, carry slot 0 into the last slot,
                // then shift 1 to lastIndex left.
                ArrayCopyUtilsKt.copyRange(internalIndex, internalIndex + 1, tailElements.length, tailElements, tailElements);
                Object[] wrapped = arrayDeque.elements;
                wrapped[wrapped.length - 1] = wrapped[0];
                ArrayCopyUtilsKt.copyRange(0, 1, lastIndex + 1, wrapped, wrapped);
            }
            arrayDeque.elements[lastIndex] = null;
        }
        // count drops only after shifting, because lastIndex was computed from the old size.
        arrayDeque.count--;
        return removed;
    }

    @Override
    public final int size() {
        return ((CircularDeque) this).count;
    }
}
