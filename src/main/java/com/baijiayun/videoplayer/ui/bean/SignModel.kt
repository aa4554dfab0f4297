/*
 * Holds one immutable count of seconds, set at construction.
 */
package com.baijiayun.videoplayer.ui.bean

class SignModel(val seconds: Int)
