/*
 * Shows a privacy notice built from five string resources, with the second and fourth pieces made
 * clickable to open web pages in whatever app handles ACTION_VIEW. Taps on agree and disagree go
 * to a PrivacyListener set through setCallback; if none is set, the taps do nothing. The fragment
 * is shared through one lazily created instance, so a callback that was set stays until it is
 * replaced.
 */
package app.classify

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.dialog.BaseFragment
import com.valrinex.litchi.lib.common.utils.SpannableStringUtils
import com.valrinex.litchi.module.main.R

class PrivacyFragment : BaseFragment(), View.OnClickListener {
    companion object{
        /**
         * Created once on first access, under a lock; every caller gets this same fragment and so
         * the same callback.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            PrivacyFragment()
        }
    }

   override fun initListener() {
       getView<TextView>(R.id.tv_agree).setOnClickListener(this)
       getView<TextView>(R.id.tv_disagree).setOnClickListener(this)
   }

    override fun initView(mView: View) {
        SpannableStringUtils.with(getView<TextView>(R.id.tv_content))
            .append(getString(R.string.privacy_content_1))
            .setForegroundColor(Color.parseColor("#686868"))
            .append(getString(R.string.privacy_content_2))
            .setClickSpan(object : ClickableSpan(){
                override fun onClick(widget: View) {
                    openUrl("https://m.shop.example/pages-sub/privacy-policy/index?id=3")
                }

                // Replaces the default ClickableSpan drawing: the link gets a fixed color and
                // loses the underline it would otherwise have.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#507BCE")
                    ds.isUnderlineText = false
                }

            })
            .append(getString(R.string.privacy_content_3))
            .setForegroundColor(Color.parseColor("#686868"))
            .append(getString(R.string.privacy_content_4))
            .setClickSpan(object : ClickableSpan(){
                override fun onClick(widget: View) {
                    openUrl("https://m.shop.example/pages-sub/privacy-policy/index?id=1")
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#507BCE")
                    ds.isUnderlineText = false
                }
            })
            .append(getString(R.string.privacy_content_5))
            .setForegroundColor(Color.parseColor("#686868"))
            .create()

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_privacy
    }

    override fun loadData() {
    }

    fun openUrl(url : String){
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        // Throws ActivityNotFoundException if no app can handle the URL, and IllegalStateException
        // if the fragment is not attached to an activity.
        requireActivity().startActivity(intent)
    }

    private var callback: PrivacyListener? = null

    fun setCallback(callback: PrivacyListener) {
        this.callback = callback
    }

    interface PrivacyListener {
        fun onAgree()

        fun onDisagree()
    }

    override fun onClick(view: View?) {
        // A null view, or a view with any other id, falls through and nothing happens.
        when(view?.id){
            R.id.tv_agree->{
                callback?.onAgree()
            }

            R.id.tv_disagree->{
                callback?.onDisagree()
            }
        }
    }
}
