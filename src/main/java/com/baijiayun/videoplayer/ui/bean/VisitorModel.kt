package com.baijiayun.videoplayer.ui.bean

/**
 * The second at which a visitor is stopped; Int.MAX_VALUE (the default) means never.
 */
class VisitorModel {
    var seconds = Int.MAX_VALUE
}
