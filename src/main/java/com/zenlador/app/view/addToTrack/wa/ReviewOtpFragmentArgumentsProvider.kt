/*
 * Returns the fragment's arguments Bundle when invoked, and throws IllegalStateException naming
 * the fragment if its arguments are null.
 */
package com.zenlador.app.view.addToTrack.wa

import android.os.Bundle
import androidx.fragment.app.Fragment

class ReviewOtpFragmentArgumentsProvider(val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle = fragment.arguments ?: throw IllegalStateException(
        "Fragment $fragment has null arguments"
    )
}
