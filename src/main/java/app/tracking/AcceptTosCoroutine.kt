package app.tracking

/**
 * Sends the configured terms version and posts the repository result to tosState.
 */
suspend fun acceptTos(viewModel: HomeViewModel) {
  val cfg = viewModel.prefsHelper.getConfigs()
  viewModel.tosState.postValue(
    viewModel.userRepository.acceptTos(cfg.terms_of_service_version)
  )
}
