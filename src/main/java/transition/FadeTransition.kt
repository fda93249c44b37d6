/*
 * A transition variant that takes no parameters, one case of the sealed hierarchy.
 */
package transition

class FadeTransition : Transition()
