/*
 * Holds a list item's image view, looked up by id once when the holder is built, and exposes it
 * for binding.
 */
package app.ui.holder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.valrinex.litchi.module.main.R

/**
 * Describe : 图片Holder
 */
class ImageViewHolder : RecyclerView.ViewHolder {

    private var image : ImageView

    constructor(view : View) : super(view) {
        image = view.findViewById(R.id.iv_img)
    }

    fun getImage() : ImageView {
        return image
    }

}
