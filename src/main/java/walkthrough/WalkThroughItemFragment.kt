/*
 * Shows one walkthrough page inside the pager: it inflates the item layout, and once data loading
 * runs it reads the page index from its arguments and fills in the image and text. Only index 0
 * gets content; any other index leaves the layout as inflated. The analytics helper is fetched
 * from the application component during init.
 */
package walkthrough

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import app.analytics.AnalyticsHelper
import app.alert.BaseFragment
import com.zenlador.app.MyApplication
import com.zenlador.app.R

class WalkThroughItemFragment : BaseFragment() {
    lateinit var analyticsHelper: AnalyticsHelper

    override fun onInit() {
        analyticsHelper = MyApplication.getApplicationComponent().analyticsHelperProvider.get()
    }

    override fun observeViewModel(owner: LifecycleOwner) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_walk_through_item, container, false)
    }

    override fun onLoadData() {
        // A missing arguments bundle gives null here, which matches no branch.
        when (arguments?.getInt("position")) {
            0 -> {
                requireView().findViewById<ImageView>(R.id.frg_walk_through_welcome).setImageResource(R.drawable.watchseen_walkthrough_icon)
                requireView().findViewById<AppCompatTextView>(R.id.frg_walk_through_item_txt).text = requireView().findViewById<AppCompatTextView>(R.id.frg_walk_through_item_txt).context.getString(R.string.walkthrough_terms_title)
            }
        }
    }

}
