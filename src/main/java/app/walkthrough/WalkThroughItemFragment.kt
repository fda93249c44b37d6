/*
 * Shows one onboarding page, an image and a title, chosen by the integer "position" argument that
 * WalkThroughPagerAdapter puts in the arguments. onCreateView inflates the page layout without
 * content. onLoadData then fills both views through requireView(), so it must run only after
 * onCreateView has returned a view, or it throws IllegalStateException. onInit takes the analytics
 * helper from the application component.
 */
package app.walkthrough

import app.alert.BaseFragment
import app.analytics.AnalyticsHelper
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import app.util2.show

class WalkThroughItemFragment : BaseFragment() {
    lateinit var analyticsHelper: AnalyticsHelper

    override fun onLoadData() {
        // Positions 0 to 5 match the six pages the adapter creates. A missing argument gives null,
        // and any other number matches no branch, so the image and text keep whatever the layout
        // declares.
        when (arguments?.getInt("position")) {
            // Only the first page calls show() on the image and parses its title string as HTML.
            // The other pages set the string as plain text, so markup in their strings would
            // appear literally.
            0 -> {
                requireView().findViewById<ImageView>(R.id.frg_walk_through_welcome)
                    .show()
                requireView().findViewById<ImageView>(R.id.frg_walk_through_welcome)
                    .also { it.setImageResource(R.drawable.wa1) }

                requireView().findViewById<AppCompatTextView>(R.id.frg_walk_through_item_txt).also {
                    it.text = Html.fromHtml(getString(R.string.walkthrough_page1_title))
                }
            }
            1 -> {
                requireView().findViewById<ImageView>(R.id.frg_walk_through_welcome).also {
                    it.setImageResource(R.drawable.wa2)
                }

                requireView().findViewById<AppCompatTextView>(R.id.frg_walk_through_item_txt).also {
                    it.text = it.context.getString(R.string.walkthrough_page2_title)
                }
            }
            2 -> {
                requireView().findViewById<ImageView>(R.id.frg_walk_through_welcome).also {
                    it.setImageResource(R.drawable.wa3)
                }

                requireView().findViewById<AppCompatTextView>(R.id.frg_walk_through_item_txt).also {
                    it.text = it.context.getString(R.string.walkthrough_page3_title)
                }
            }
            3 -> {
                requireView().findViewById<ImageView>(R.id.frg_walk_through_welcome)
                    .also {
                        it.setImageResource(R.drawable.wa4)
                    }

                requireView().findViewById<AppCompatTextView>(R.id.frg_walk_through_item_txt).also {
                    it.text = it.context.getString(R.string.walkthrough_page4_title)
                }
            }
            4 -> {
                requireView().findViewById<ImageView>(R.id.frg_walk_through_welcome)
                    .also {
                        it.setImageResource(R.drawable.wa5)
                    }

                requireView().findViewById<AppCompatTextView>(R.id.frg_walk_through_item_txt).also {
                    it.text = it.context.getString(R.string.walkthrough_page5_title)
                }
            }
            // The last page is the one where WalkThroughUsersFragment switches its button to the
            // terms label and shows the clickable terms footer.
            5 -> {
                requireView().findViewById<ImageView>(R.id.frg_walk_through_welcome)
                    .also {
                        it.setImageResource(R.drawable.watchseen_walkthrough_icon)
                    }

                requireView().findViewById<AppCompatTextView>(R.id.frg_walk_through_item_txt).also {
                    it.text = it.context.getString(R.string.walkthrough_terms_title)
                }
            }
        }
    }

    /**
     * Must run before analyticsHelper is read, because an unset lateinit property throws
     * UninitializedPropertyAccessException on access.
     */
    override fun onInit() {
        MyApplication.appComponent.run {
            analyticsHelper = analyticsHelperProvider.get()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base result is discarded. The layout is inflated with attachToRoot false because
        // ViewPager2's fragment adapter adds the page view to its container itself.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(
            R.layout.fragment_walk_through_item,
            container,
            false
        )
    }

    /**
     * Nothing is observed, since a page's content depends only on its position argument.
     */
    override fun observeViewModel(owner: LifecycleOwner) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
