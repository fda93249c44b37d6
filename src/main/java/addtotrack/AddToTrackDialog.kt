package addtotrack

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.addcontact.AddToTrackViewModel
import app.alert.BaseDialogFragment
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import com.zenlador.app.databinding.FragmentBaseAddToTrackBinding
import com.zenlador.app.view.home.HomeActivity

/**
 * Full-screen dialog of the add-to-track flow: hosts nav_add_to_track (options, then Telegram or
 * WhatsApp) and closes once an account was added. Arguments: "name", a name to add that the
 * screens offer first, and "stable_version".
 */
class AddToTrackDialog : BaseDialogFragment() {

    lateinit var viewModel: AddToTrackViewModel

    var binding: FragmentBaseAddToTrackBinding? = null

    override fun getLayoutRes(): Int = R.layout.fragment_base_add_to_track

    override fun onInit() {
        val viewModelFactory = MyApplication.appComponent.viewModelFactoryProvider.get()
        // Scoped to the activity, like the screens inside, so they share this instance.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(AddToTrackViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // A new flow: the result of an earlier one must not close this dialog.
            viewModel.trackResult.value = null
            viewModel.pendingName = arguments?.getString("name")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentBaseAddToTrackBinding.bind(view)
        if (childFragmentManager.findFragmentById(R.id.frg_base_add_to_track_main_nav_host) == null) {
            val navHost = NavHostFragment.create(R.navigation.nav_add_to_track)
            childFragmentManager.beginTransaction()
                .replace(R.id.frg_base_add_to_track_main_nav_host, navHost)
                .setPrimaryNavigationFragment(navHost)
                .commitNow()
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun observeViewModel(lifecycleOwner: LifecycleOwner) {
        viewModel.trackResult.observe(viewLifecycleOwner) { result ->
            // The account added shows in home's list, loaded again.
            if (result?.isSuccess() == true) {
                dismiss()
                (activity as? HomeActivity)?.let { it.viewModel.loadHome(false) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
