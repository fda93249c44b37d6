package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.m0_2

class ViewModelFactory(@JvmField val viewModels: MutableMap<Class<out ViewModel>, hj.a_2<ViewModel>>) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A class with no registered provider gives null, and the cast then fails or returns null.
        val value = viewModels[modelClass]?.get()
        return value as T
    }

    /**
     * The call with extras is passed to m0_2.a with this factory and the same class and extras.
     */
    override fun <T : ViewModel> b(modelClass: Class<T>, extras: g1.c_2): T = m0_2.a(this, modelClass, extras)
}
