/*
 * Hosts picture selection by passing itself and a new PictureSelectorUtil to an optional callback
 * during onCreate, so the caller sets up selection before any view exists. The layout is inflated
 * once, kept in rootView and returned again on later onCreateView calls.
 */
package app.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valrinex.litchi.lib.base.module.utils.PictureSelectorUtil

/**
 * 相册选择Fragment
 */
class PictureSelectorFragment(callback: ((Fragment, PictureSelectorUtil) -> Unit)? = null) :
    Fragment() {
    val mCallback = callback
    var rootView: View? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment built with the default constructor has a null callback, so in that case no
        // PictureSelectorUtil is created.
        mCallback?.invoke(this, PictureSelectorUtil(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Because rootView outlives onDestroyView, a second onCreateView returns the same View
        // instead of inflating a new one.
        if (rootView == null) {
            rootView = inflater.inflate(
                com.valrinex.litchi.lib.base.module.R.layout.fragment_picture_selector,
                container,
                false
            )
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
