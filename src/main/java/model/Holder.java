/*
 * Supplies a tasks.TaskResult through its single get method.
 */
package model;

public interface Holder {
    tasks.TaskResult get();
}
