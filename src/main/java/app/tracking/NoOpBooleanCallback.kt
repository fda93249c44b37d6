/*
 * Serializable callback that accepts a Boolean and does nothing with it.
 */
package app.tracking

object NoOpBooleanCallback : (Boolean) -> Unit, java.io.Serializable {
  override fun invoke(p1: Boolean) {
  }
}
