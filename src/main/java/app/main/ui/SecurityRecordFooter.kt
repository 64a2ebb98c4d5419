/*
 * Builds a footer view listing up to three filing entries (internet security record, ICP and
 * licence) whose names and URLs come from AppConfig keys. An entry appears only when both its name
 * and its URL are non-empty. The layout is inflated and its text built once in the constructor,
 * entries joined by " | ", each a grey, non-underlined clickable span. The view getter re-checks
 * the config on every read and returns null when no entry qualifies, though the text is not
 * rebuilt. The first two entries open their URL with an ACTION_VIEW intent on the stored context;
 * the licence goes through JumpProvider.openWebPage.
 */
package app.main.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.router.AppConfig
import com.valrinex.litchi.lib.base.module.provider.JumpProvider
import com.valrinex.litchi.lib.common.utils.SpannableStringUtils
import com.valrinex.litchi.module.main.R

class SecurityRecordFooter(private val context: Context) {

    /**
     * The backing field is written only by initView; callers must handle a null footer when no
     * entry has both name and URL.
     */
    var view: View? = null; private set
        get() = if (hasInternetSecurityRecord() || hasIcp() || hasLicence())field else null

    /**
     * These are getters, not stored values, so every has* check and every click reads AppConfig
     * again at that moment.
     */
    private val icpName: String?
    get() = AppConfig.lazyInstance.getConfig("ICP_NAME")

    private val icpUrl: String?
    get() = AppConfig.lazyInstance.getConfig("ICP_URL")

    private val licenceName: String?
        get() = AppConfig.lazyInstance.getConfig("LICENCE_NAME")

    private val licenceUrl: String?
    get() = AppConfig.lazyInstance.getConfig("LICENCE_URL")

    private val internetSecurityRecordName: String?
    get() = AppConfig.lazyInstance.getConfig("INTERNET_SECURITY_RECORD_NAME")

    private val internetSecurityRecordUrl: String?
    get() = AppConfig.lazyInstance.getConfig("INTERNET_SECURITY_RECORD_URL")

    init {
        this.initView()
    }

    @SuppressLint("InflateParams")
    private fun initView() {
        // Inflating with a null root leaves the layout's root params unapplied until the caller
        // attaches the view, which is why the lint warning is suppressed.
        val inflatedView = LayoutInflater.from(context).inflate(R.layout.view_security_record_layout,null)
        view = inflatedView
        inflatedView?.let { contentView ->
            contentView.findViewById<TextView>(R.id.tv_name)?.let { view ->
                with(SpannableStringUtils.with(view)) {
                    if (hasInternetSecurityRecord()) {
                        // Only the security record entry is preceded by an icon and a space.
                        appendImage(R.drawable.ic_home_security_record, 2)
                        append(" ")
                        append(internetSecurityRecordName?:"")
                        setClickSpan(
                            object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    // The URL is read at click time; if the config value is null
                                    // by then, the click does nothing.
                                    internetSecurityRecordUrl?.let {
                                        openUrl(it)
                                    }
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color = Color.parseColor("#4C4C4C")
                                    ds.isUnderlineText = false
                                }
                            }
                        )
                    }

                    if (hasIcp()) {
                        // A separator is added only when an earlier entry was shown; with just ICP
                        // and licence the text reads icpName | licenceName.
                        if (hasInternetSecurityRecord()) {
                            append(" | ")
                        }
                        append(icpName?:"")
                        setClickSpan(
                            object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    icpUrl?.let {
                                        openUrl(it)
                                    }
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color = Color.parseColor("#4C4C4C")
                                    ds.isUnderlineText = false
                                }
                            }
                        )
                    }

                    if (hasLicence()) {
                        // The licence needs a separator if either earlier entry is present.
                        if (hasInternetSecurityRecord() || hasIcp()) {
                            append(" | ")
                        }
                        append(licenceName?:"")
                        setClickSpan(
                            object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    licenceUrl?.let {
                                        JumpProvider().openWebPage(it)
                                    }
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color = Color.parseColor("#4C4C4C")
                                    ds.isUnderlineText = false
                                }
                            }
                        )
                    }
                    // create() runs after all entries have been appended, including when none
                    // qualified.
                    create()
                }
            }
        }
    }

    /**
     * Each check needs both name and URL to be non-null and non-empty; a name without a URL hides
     * the entry.
     */
    private fun hasIcp():Boolean = !icpName.isNullOrEmpty() && !icpUrl.isNullOrEmpty()
    private fun hasLicence():Boolean = !licenceName.isNullOrEmpty() && !licenceUrl.isNullOrEmpty()
    private fun hasInternetSecurityRecord():Boolean = !internetSecurityRecordName.isNullOrEmpty() && !internetSecurityRecordUrl.isNullOrEmpty()

    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setData(Uri.parse(url))
        // If no app can handle the URL, startActivity throws ActivityNotFoundException, which this
        // method does not catch.
        context.startActivity(intent)
    }
}
