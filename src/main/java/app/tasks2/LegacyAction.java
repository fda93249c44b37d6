/*
 * Deprecated callback with one method that takes no arguments and returns nothing.
 */
package app.tasks2;

@Deprecated
public interface LegacyAction {
    void perform();
}
