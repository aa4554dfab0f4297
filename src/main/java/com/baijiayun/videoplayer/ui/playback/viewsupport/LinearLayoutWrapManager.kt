/*
 * A LinearLayoutManager subclass that adds no behavior of its own.
 */
package com.baijiayun.videoplayer.ui.playback.viewsupport

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class LinearLayoutWrapManager(context: Context?) : LinearLayoutManager(context)
