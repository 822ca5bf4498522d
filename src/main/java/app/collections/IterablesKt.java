/*
 * Converts any Iterable into a List, returning the shared EmptyItems for no elements, an immutable
 * singletonList for one, and an ArrayList for more. Collections are sized up front; other
 * iterables are first drained into an ArrayList.
 */
package app.collections;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class IterablesKt extends IterableSupport {
    /**
     * Adds every element in iteration order; only the iterable is null-checked.
     */
    public static final void addAllTo(Iterable iterable, AbstractCollection collection) {
        runtime.BackgroundTaskDispatcher.checkParameter(iterable, "<this>");
        for (Object element : iterable) {
            collection.add(element);
        }
    }

    public static final List toList(Iterable iterable) {
        List list;
        ArrayList arrayList;
        runtime.BackgroundTaskDispatcher.checkParameter(iterable, "<this>");
        if (iterable instanceof Collection) {
            Collection collection = (Collection) iterable;
            int size = collection.size();
            if (size != 0) {
                if (size != 1) {
                    // Copies the collection, so later changes to the source don't show in the
                    // result.
                    list = new ArrayList(collection);
                } else {
                    // A List gives its element by index without creating an iterator.
                    list = Collections.singletonList(iterable instanceof List ? ((List) iterable).get(0)
                            : iterable.iterator().next());
                    runtime.BackgroundTaskDispatcher.checkValue(list, "singletonList(element)");
                }
            } else {
                list = EmptyItems.INSTANCE;
            }
            return list;
        }
        if (iterable instanceof Collection) {
            arrayList = new ArrayList((Collection) iterable);
        } else {
            // Iterables that aren't collections are drained into a fresh ArrayList.
            arrayList = new ArrayList();
            addAllTo(iterable, arrayList);
        }
        // The drained list is returned as is only with two or more elements; one element becomes a
        // singletonList, none the shared empty list.
        int size2 = arrayList.size();
        if (size2 != 0) {
            if (size2 != 1) {
                list = arrayList;
            } else {
                list = Collections.singletonList(arrayList.get(0));
                runtime.BackgroundTaskDispatcher.checkValue(list, "singletonList(element)");
            }
        } else {
            list = EmptyItems.INSTANCE;
        }
        return list;
    }
}
