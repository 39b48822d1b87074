package wang.anstar.toolx.handler.adapter

import android.view.ViewGroup

/** How a platform's banner view is laid out in its container. */
interface IBannerAdapter {
    /** Full width, its own height. */
    fun getBannerViewParameter(): ViewGroup.LayoutParams =
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}
