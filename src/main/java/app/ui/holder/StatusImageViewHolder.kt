/*
 * Holds a list item's main image and its status image. Both are looked up by id when the holder is
 * built, so binding code can set them directly.
 */
package app.ui.holder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.valrinex.litchi.module.main.R

/**
 * Describe : 带状态的图片Holder
 */
class StatusImageViewHolder : RecyclerView.ViewHolder {

    private var image : ImageView
    private var status : ImageView

    constructor(view : View) : super(view) {
        image = view.findViewById(R.id.iv_img)
        status = view.findViewById(R.id.iv_status)
    }

    fun getImage() : ImageView {
        return image
    }

    fun getStatus() : ImageView {
        return status
    }

}
