package com.syderix.core.util

import androidx.lifecycle.DefaultLifecycleObserver

/**
 * Observes the lifecycle of each screen it is handed to (PasscodeBaseActivity adds it).
 */
class ApplicationLifecycleObserver : DefaultLifecycleObserver
