package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Creates view models from the given [InitializerSpec]s.
 */
class ViewModelFactory(private vararg val initializers: InitializerSpec<*>)
  : ViewModelProvider.Factory {
  /** Not supported: this factory needs the extras to create a view model. */
  override fun <T : ViewModel> create(modelClass: Class<T>): T = throw
    UnsupportedOperationException("Factory.create(String) is unsupported.  " +
      "This" +
      " Factory requires `CreationExtras` to be passed into `create` method.")

  /**
   * Creates a new instance of the given `Class`.
   *
   * @param <T> The type parameter for the ViewModel.
   * @param modelClass a `Class` whose instance is requested
   * @param extras an additional information to create a ViewModel
   * @return a newly created ViewModel
   */
  override fun <T : ViewModel> create(modelClass: Class<T>
    , extras: CreationExtras): T { var viewModel: T? = null
    // Every spec is scanned and every match runs, so with duplicate classes the last matching
    // initializer's result is returned.
    initializers.forEach {
      // Class equality is exact; a spec for a superclass or subclass does not match.
      if (it.clazz == modelClass) {
        viewModel = it.initializer(extras) as? T
      }
    }
    // No matching spec throws IllegalArgumentException naming the requested class.
    return viewModel ?:
    throw IllegalArgumentException("No initializer set for given class"
      + " ${modelClass.name}")
  }
}
