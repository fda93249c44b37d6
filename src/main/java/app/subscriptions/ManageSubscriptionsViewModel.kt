/*
 * A view model for the subscriptions screen. It passes its dependencies to BaseUserViewModel and
 * adds nothing.
 */
package app.subscriptions

import app.alert.BaseUserViewModel
import repository.UserRepository
import subscription.SubscriptionStatus

class ManageSubscriptionsViewModel(
    userRepository: UserRepository,
    userManager: SubscriptionStatus
) : BaseUserViewModel(userRepository, userManager)
