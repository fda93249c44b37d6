package webview

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.model.AppFlavor
import dialog.ActionDialog
import dialog.EventTracker

/**
 * Shows a page (privacy policy, terms) in a WebView inside a full-screen dialog, with the
 * flavour's loading dialog while it loads. The page can ask for an action through the
 * JavaScript object "ActionDialog", e.g. ActionDialog.withdraw(); the host gets it through
 * setCallback.
 */
class WebViewDialogFragment : DialogFragment(), ActionDialog {

    private var callback: ActionDialog.ActionListener? = null
    private var loading: EventTracker? = null

    override fun setCallback(listener: ActionDialog.ActionListener) {
        callback = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val flavor = arguments?.getSerializable(ARG_FLAVOR) as? AppFlavor ?: AppFlavor.WATCHSEEN
        loading = EventTracker(requireContext(), flavor)
        return WebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            addJavascriptInterface(ActionBridge(), "ActionDialog")
            webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                    if (isAdded) loading?.show()
                }

                override fun onPageFinished(view: WebView, url: String?) {
                    loading?.dismiss()
                }
            }
            loadUrl(requireArguments().getString(ARG_URL) ?: "")
        }
    }

    override fun onDestroyView() {
        loading?.dismiss()
        loading = null
        super.onDestroyView()
    }

    /** Called from the page's JavaScript on a background thread; the action runs on the main one. */
    private inner class ActionBridge {
        @JavascriptInterface
        fun withdraw() {
            Handler(Looper.getMainLooper()).post {
                callback?.onAction(ActionDialog.Action.WITHDRAW)
                if (isAdded) dismiss()
            }
        }
    }

    companion object {
        private const val ARG_URL = "url"
        private const val ARG_FLAVOR = "flavor"

        fun newInstance(url: String, flavor: AppFlavor): WebViewDialogFragment =
            WebViewDialogFragment().apply {
                arguments = bundleOf(ARG_URL to url, ARG_FLAVOR to flavor)
            }
    }
}
