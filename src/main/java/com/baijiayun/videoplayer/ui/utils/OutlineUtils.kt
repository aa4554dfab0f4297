package com.baijiayun.videoplayer.ui.utils

import com.baijiayun.videoplayer.bean.TripartiteScreen

/**
 * Index of the last entry (sorted by time) whose time is at or before [time]; 0 when none is.
 */
fun findIndexWithTimes(contents: List<TripartiteScreen.Item>, time: Int): Int {
    var index = 0
    for (i in contents.indices) {
        if (contents[i].time <= time) index = i else break
    }
    return index
}
