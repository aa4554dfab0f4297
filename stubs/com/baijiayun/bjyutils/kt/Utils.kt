// Stand-in for the video SDK's bjyutils: dp to pixel conversion, as a function and as a property.
package com.baijiayun.bjyutils.kt

import android.content.res.Resources

fun Int.getDp(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

val Int.dp: Int
    @JvmName("dpValue") get() = getDp()
