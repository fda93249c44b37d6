/*
 * Ignores the profile photo it receives and navigates through AccountDetailsNavigator, passing the
 * activity, its userManager and true.
 */
package com.zenlador.app.view.accountDetails

import com.syderix.core.model.ProfilePhoto

import kotlin.Function1

class ProfilePhotoUpdateAction(private val activity: AccountDetailsActivity) : Function1<ProfilePhoto, Unit> {

    override operator fun invoke(profilePhoto: ProfilePhoto) {
        AccountDetailsActivity.AccountDetailsNavigator.navigate(
            activity,
            activity.userManager,
            true
        )
    }
}
