/*
 * The message is built from the index; for example, index 3 gives "An unknown field for index 3".
 */
package app.typeutil

import app.typeutil.j_2

class UnknownFieldException(index: Int) : j_2("An unknown field for index $index")
