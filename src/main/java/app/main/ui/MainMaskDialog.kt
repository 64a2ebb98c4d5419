/*
 * Shows a MainMask image in a dialog. newInstance stores the mask in the arguments under
 * "data_mask", and onCreate reads it back into the mask field before bindView uses it. bindView
 * clears the "is_show_mask" preference and loads the image at 70% of screen width with center crop
 * and rounded corners. Tapping the image dismisses the dialog and navigates with the mask, while
 * the close button only dismisses.
 */
package app.main.ui

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.dialog.BaseDialogFragment
import app.router.applyGrayFilter
import app.router.navigate
import com.valrinex.litchi.lib.common.utils.ScreenUtils
import com.valrinex.litchi.lib.common.utils.SpUtils
import com.valrinex.litchi.module.main.R
import com.valrinex.litchi.module.main.entity.MainMask
import app.util.AspectRatioUtils
import app.util.CornerRadiusUtils

class MainMaskDialog : BaseDialogFragment() {

    companion object {
        fun newInstance(data: MainMask) = MainMaskDialog().apply {
            arguments = Bundle().apply {
                putSerializable("data_mask", data)
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_dialog_main_mask

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.no_background_dialog_style)

        // API 33 added the class-typed getSerializable overload, so older versions use the untyped
        // call with a nullable cast; both give null when no arguments were set.
        mask = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable("data_mask", MainMask::class.java)
        } else {
            arguments?.getSerializable("data_mask") as MainMask?
        }
    }

    override fun bindView(v: View?, dialog: BaseDialogFragment) {
        // The flag is written before the view is checked, so it is cleared even when v is null or
        // no image loads.
        SpUtils.putAsync(requireContext(), "is_show_mask", false)
        v?.let {
            it.applyGrayFilter()
            it.findViewById<ImageView>(R.id.iv_img)?.let { img ->
                mask?.apply {
                    imgUrl?.let { url ->

                        val targetWidth: Int =
                            (ScreenUtils.getScreenWidth(requireContext()) * .7).toInt()
                        // Height follows the image's aspect ratio when it is known
                        val ratio = AspectRatioUtils.getAspectRatio(url)
                        // For example, on a 1080px-wide screen targetWidth is 756, so a ratio of
                        // 1.5 gives a height of 1134, and an unknown ratio gives a 756x756 square.
                        val targetHeight: Int = if (ratio != null) {
                            (targetWidth * ratio).toInt()
                        } else {
                            targetWidth
                        }
                        // override sets the decode size to the computed box, which CenterCrop
                        // fills before the corners are rounded.
                        Glide.with(img)
                            .load(url)
                            .transform(
                                CenterCrop(),
                                RoundedCorners(CornerRadiusUtils.getCornerRadius(img, 10))
                            ).override(targetWidth, targetHeight)
                            .into(img)

                        // The click listener is attached only when an image URL exists, so a mask
                        // without an image cannot be tapped through.
                        img.setOnClickListener { _ ->
                            dialog.dismiss()
                            navigate(mask)
                        }
                    }
                }
            }
            // The close button only dismisses the dialog and never navigates.
            it.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
                dialog.dismiss()
            }
        }

    }

    private var mask: MainMask? = null
}
