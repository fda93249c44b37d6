package app.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Pairs a view model class with the lambda that builds it from extras.
 */
class InitializerSpec<T : ViewModel> (val clazz: Class<T>,
                                      val initializer: (CreationExtras) -> T
)
