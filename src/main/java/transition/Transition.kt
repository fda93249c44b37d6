/*
 * Sealed root class, so a when expression over Transition can cover every subclass.
 */
package transition

public sealed class Transition
