/*
 * Resets the sync state in the shared SyncCodeViewModel and attaches a SyncCodeListener to the
 * root of the Firebase database, which receives the current data and each later change. Two
 * ViewModelObserver instances, indexes 0 and 1, react to enteredCode and selectedCode. The
 * listener is stored so that onDestroyView can detach it, pairing each registration with one
 * removal.
 */
package com.zenlador.app.view.ralvoVio.parent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import app.alert.BaseFragment
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import listeners.ViewModelObserver
import com.google.firebase.database.FirebaseDatabase
import app.ralvovio.SyncCodeViewModel
import app.ralvovio.SyncCodeListener

class ParentStep2Fragment : BaseFragment() {
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: SyncCodeViewModel
    private val viewCache = mutableMapOf<Int, View>()
    private var syncCodeListener: SyncCodeListener? = null
    override fun onLoadData() {
        // Reset the sync state, then listen for sync data from the database.
        viewModel.enteredCode.setValue("")
        // Clearing both values first keeps this step from showing an entered code or selection
        // left in the activity-scoped model by an earlier visit.
        viewModel.selectedCode.setValue(null)
        syncCodeListener = SyncCodeListener(viewModel).also {
            FirebaseDatabase.getInstance().getReference().addValueEventListener(it)
        }
    }

    override fun onInitViews() {
        // Activity scope gives this fragment the same model instance as the other steps in that
        // activity.
        viewModel =
            ViewModelProvider(activity!!, viewModelFactory)[SyncCodeViewModel::class.java]
    }

    override fun onInit() {
        viewModelFactory = MyApplication.appComponent.viewModelFactoryProvider.get()
    }

    override fun observeViewModel(lifecycleOwner: LifecycleOwner) {
        viewModel.enteredCode.observe(this, ViewModelObserver(this, 0))
        viewModel.selectedCode.observe(this, ViewModelObserver(this, 1))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_parent_step_2, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Without removal the listener would keep pushing database updates into the view model,
        // and each later onLoadData would add one more.
        syncCodeListener?.let { FirebaseDatabase.getInstance().getReference().removeEventListener(it) }
        syncCodeListener = null
        clearCache()
    }

    override fun clearCache() {
        viewCache.clear()
    }
}
