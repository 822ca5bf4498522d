/*
 * Bundles a MeasurementContext owner, a MenuBuilder callback and an integer index into one object
 * whose final fields the constructor sets once.
 */
package app.shared;

import popup.MeasurementContext;

public final class QueueEntry {
    public final MenuBuilder callback;
    public final MeasurementContext owner;
    public final int index;

    public QueueEntry(final MeasurementContext owner, final MenuBuilder callback, final int index) {
        super();
        this.owner = owner;
        this.callback = callback;
        this.index = index;
    }
}
