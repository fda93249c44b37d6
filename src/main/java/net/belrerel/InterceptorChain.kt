/*
 * Runs inflaters in order: proceed gives the inflater at index a chain one step further on. Past
 * the last inflater, the request's fallback creator builds the view.
 */
package net.belrerel

import app.view.inflate.InflateRequest
import app.view.inflate.InflateResult
import app.view.inflate.Inflater

class InterceptorChain(
  val interceptors: List<Inflater>,
  internal val index: Int, val request: InflateRequest,
) {
  fun proceed(request: InflateRequest): InflateResult {
    if (index == interceptors.size) return InflateResult(
      request.fallbackViewCreator.invoke(),
      request.name, request.context, request.attrs,
    )
    return interceptors[index].inflate(
      InterceptorChain(
        interceptors, index + 1, request
      )
    )
  }
}
