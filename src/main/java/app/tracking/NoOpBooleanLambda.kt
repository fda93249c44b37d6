/*
 * Serializable Boolean callback whose invoke ignores its argument and does nothing.
 */
package app.tracking

object NoOpBooleanLambda : (Boolean) -> Unit, java.io.Serializable {
  override fun invoke(p1: Boolean) {
  }
}
