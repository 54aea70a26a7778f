package com.calravel.component

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.nostra13.universalimageloader.core.ImageLoader

/** An ImageView that loads its picture from a URL and takes the height that keeps the picture's proportions. */
class ImageViewWithResizer(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {

    fun setImageUrl(url: String?) = ImageLoader.getInstance().displayImage(url, this)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val d = drawable
        // No drawable, an unknown intrinsic width or an unbounded width leaves nothing to scale
        // by, so normal measuring applies.
        if (d == null || d.intrinsicWidth <= 0 || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // The height spec is ignored. E.g. width 1080 with an 800x600 image gives 1080 * 600 / 800
        // = 810.
        setMeasuredDimension(width, width * d.intrinsicHeight / d.intrinsicWidth)
    }
}
