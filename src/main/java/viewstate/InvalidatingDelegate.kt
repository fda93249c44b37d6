/*
 * Delegates a property to a stored value and runs invalidator only when an assignment differs from
 * it by equals.
 */
package viewstate

import kotlin.reflect.KProperty

internal class InvalidatingDelegate<T>(
    var value: T,
    val invalidator: () -> Unit
) {
    inline operator fun getValue(thisRef: Any, property: KProperty<*>): T = value
    inline operator fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        if (this.value != value) {
            // Stored before invalidator runs, so the callback sees the new value.
            this.value = value
            this.invalidator()
        }
    }
}
