/*
 * Single-method interface turning an InterceptorChain into an InflateResult, so a lambda can
 * implement it.
 */
package app.view.inflate

import net.belrerel.InterceptorChain

fun interface Inflater {

    fun inflate(chain: InterceptorChain): InflateResult
}
