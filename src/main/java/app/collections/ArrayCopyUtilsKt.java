/*
 * Copies a slice of one object array into another, after checking both arrays with the
 * dispatcher's parameter check.
 */
package app.collections;

public abstract class ArrayCopyUtilsKt extends runtime.BackgroundTaskDispatcher {
    public static final void copyRange(int copyTo, int startIndex, int endIndex, Object[] source, Object[] destination) {
        runtime.BackgroundTaskDispatcher.checkParameter(source, "<this>");
        runtime.BackgroundTaskDispatcher.checkParameter(destination, "destination");
        // Copies endIndex minus startIndex elements; System.arraycopy copies correctly even when
        // source and destination are the same array and the ranges overlap.
        System.arraycopy(source, startIndex, destination, copyTo, endIndex - startIndex);
    }
}
