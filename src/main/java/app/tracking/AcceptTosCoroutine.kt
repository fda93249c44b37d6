package app.tracking

/**
 * Sends the configured terms version and posts the repository result to acceptTosState.
 */
suspend fun acceptTos(viewModel: HomeViewModel) {
  val cfg = viewModel.prefsHelper.configs
  viewModel.acceptTosState.postValue(
    viewModel.userRepository.acceptTos(cfg.terms_of_service_version)
  )
}
