/*
 * Connects an IBJYVideoPlayer to LiveData for the UI. subscribe stores the player and registers a
 * video-info stream and status, playing-time and seek-complete listeners. When an album number is
 * already set, it also loads the album list. Sign points, kept in a TreeMap keyed by seconds,
 * pause playback and post a dialog when they are reached or skipped over. The visitor point does
 * the same once, then is disabled. onCleared disposes the three Rx subscriptions this class holds.
 */
package com.baijiayun.videoplayer.ui.viewmodel

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.playback.dataloader.PlayerDataLoader
import com.baijiayun.videoplayer.IBJYVideoPlayer
import com.baijiayun.videoplayer.bean.AlbumInfoModel
import com.baijiayun.videoplayer.bean.TripartiteScreen
import com.baijiayun.videoplayer.bean.VideoItem
import com.baijiayun.videoplayer.player.PlayerStatus
import com.baijiayun.videoplayer.ui.bean.SignModel
import com.baijiayun.videoplayer.ui.bean.VisitorModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Collections
import java.util.TreeMap

class VideoPlayViewModel : ViewModel() {

    //视频宣传片链接
    val tripartiteScreenLiveData = MutableLiveData<TripartiteScreen>()

    //视频当前播放时间
    val playingTimeLiveData = MutableLiveData<Int>()
    val showSignDialog = MutableLiveData<SignModel>()

    /**
     * TreeMap keeps keys ascending, so the seek-complete scan meets the earliest skipped sign
     * point first; a second SignModel with the same seconds replaces the first.
     */
    private val signModelMap: TreeMap<Int, SignModel> = TreeMap()

    private var bjyVideoPlayer: IBJYVideoPlayer? = null
    private var subscriptionOfVideoInfo: Disposable? = null
    private var disposableOfVideoAlbumInfo: Disposable? = null
    private var disposableOfVideoToken: Disposable? = null

    var visitorModel = VisitorModel()

    val showVisitorDialog = MutableLiveData<VisitorModel>()

    /**
     * Highest playing time reported so far; starting at -1 lets the first tick, even at 0, replace
     * it.
     */
    var cacheTime = -1

    private var albumNo: String? = null

    //专辑内容获取失败时触发
    val albumError = MutableLiveData<Unit>()

    val albumInfoModelList = arrayListOf<AlbumInfoModel>()

    private var defaultAlbumIndex = 0

    val albumReady = MutableLiveData<Unit>()
    val albumUpdate = MutableLiveData<Unit>()

    fun getPlayInfoByAlbum(context: Context, albumNo: String, vid: String, isInner: Boolean = false) {
        // Only the first album entry whose videoUnique equals the result's videoId gets the token,
        // and no signal is posted if none matches. isInner separates the initial load (albumReady)
        // from a later switch (albumUpdate).
        disposableOfVideoToken = PlayerDataLoader.getInstance(context).getObservableOfPlayInfoByAlbum(albumNo, vid)
                .subscribe({
                    for (item in albumInfoModelList) {
                        if (item.videoUnique == it.videoId) {
                            item.playerToken = it.playerToken
                            if (isInner) {
                                albumReady.value = Unit
                                break
                            } else {
                                albumUpdate.value = Unit
                                break
                            }
                        }
                    }
                }, {
                    albumError.value = Unit
                })
    }

    override fun onCleared() {
        super.onCleared()
        RxUtils.dispose(subscriptionOfVideoInfo)
        RxUtils.dispose(disposableOfVideoAlbumInfo)
        RxUtils.dispose(disposableOfVideoToken)
    }

    fun onSign(signModel: SignModel) {
        // Removing the key stops the exact-time and seek checks from raising this sign point
        // again, then playback resumes.
        signModelMap.remove(signModel.seconds)
        bjyVideoPlayer?.play()
    }


    fun setSignModelList(signModelList: List<SignModel>) {
        if (signModelList.isNotEmpty()) {
            // Sorts the caller's list in place; an empty list leaves the map unchanged, and
            // earlier entries are never cleared here.
            Collections.sort(signModelList) { t1, t2 -> t1.seconds - t2.seconds }
            for (item in signModelList) {
                signModelMap[item.seconds] = item
            }
        }

    }

    val videoItemLiveData = MutableLiveData<VideoItem>()

    fun subscribe(context: Context, bjyVideoPlayer: IBJYVideoPlayer, isVideoPlayTriple: Boolean = true) {
        this.bjyVideoPlayer = bjyVideoPlayer
        // Every video item is posted to videoItemLiveData before filtering; the tripartite screen
        // is posted only when enabled and non-null, with its text content ordered by time.
        subscriptionOfVideoInfo = bjyVideoPlayer.loadVideoInfoObservable
                .map {
                    videoItemLiveData.value = it
                    it
                }
                .filter { isVideoPlayTriple }
                .filter { it.tripartiteScreen != null }
                .map {
                    //视频宣传片链接
                    if (it.tripartiteScreen.txt.content.isNotEmpty()) {
                        it.tripartiteScreen.txt.content.sortWith(Comparator { o1, o2 -> o1.time - o2.time })
                    }

                    it
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    tripartiteScreenLiveData.value = it.tripartiteScreen
                }

        bjyVideoPlayer.addOnPlayerStatusChangeListener {
            //视频加载完成
            if (it == PlayerStatus.STATE_PREPARED) {
                //第一次进入的，视频记忆从哪开始
                val videoMemoryPoint = bjyVideoPlayer.videoMemoryPoint
                //移除已经签到过的
                if (signModelMap.isNotEmpty()) {
                    // Removing through the key-set iterator removes map entries; e.g. memory point
                    // 120 drops signs at 60 and 90 but keeps 120 and 300.
                    val keys = signModelMap.keys
                    val iterator = keys.iterator()
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        if (next < videoMemoryPoint) {
                            iterator.remove()
                        }
                    }
                }
            }
        }

        bjyVideoPlayer.addOnPlayingTimeChangeListener { curTime, _ ->
            if (cacheTime < curTime) cacheTime = curTime
            // Needs an exact match, so a sign at 45 fires only if a tick reports 45; the entry
            // stays until onSign removes it.
            if (signModelMap.isNotEmpty() && signModelMap.containsKey(curTime)) {
                showSignDialog.value = signModelMap[curTime]
                bjyVideoPlayer.pause()
            }
            if (visitorModel.seconds == curTime) {
                showVisitorDialog.value = visitorModel
                bjyVideoPlayer.pause()
                // Int.MAX_VALUE disables the visitor point so it fires once; the seek check below
                // also can never match it again.
                visitorModel.seconds = Int.MAX_VALUE
            }

            playingTimeLiveData.value = curTime
        }

        bjyVideoPlayer.addOnSeekCompleteListener { oldPosition, playerPosition ->
            playingTimeLiveData.value = playerPosition
            //跳过的签到点回到该处并弹出签到
            if (signModelMap.isNotEmpty()) {
                val keys = signModelMap.keys
                val iterator = keys.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    // Bounds exclude both ends; seeking from 30 to 200 with signs at 30, 100 and
                    // 150 shows 100, seeks back there and pauses.
                    if (next in oldPosition + 1 until playerPosition) {
                        showSignDialog.value = signModelMap[next]
                        bjyVideoPlayer.seek(next)
                        bjyVideoPlayer.pause()
                        break
                    }
                }
            }
            // Any seek landing on or past the visitor point rewinds to that point before showing
            // the dialog.
            if (visitorModel.seconds <= playerPosition) {
                showVisitorDialog.value = visitorModel
                bjyVideoPlayer.seek(visitorModel.seconds)
                bjyVideoPlayer.pause()
                visitorModel.seconds = Int.MAX_VALUE
            }
        }
        if (!TextUtils.isEmpty(albumNo)) {
            // Runs only if setAlbumNo was called before subscribe. An empty list counts as an
            // error.
            disposableOfVideoAlbumInfo = PlayerDataLoader.getInstance(context).getObservableOfAlbumInfoVideoList(albumNo)
                    .subscribe({
                        if (it.isEmpty()) {
                            albumError.value = Unit
                            return@subscribe
                        }
                        albumInfoModelList.clear()
                        albumInfoModelList.addAll(it)
                        // Index wraps by list size, so index 7 over 5 items picks item 2.
                        getPlayInfoByAlbum(context, getAlbumNo()!!, it[getDefaultAlbumIndex() % it.size].videoUnique.toString(), true)
                    }, {
                        albumError.value = Unit
                    })
        }
    }

    /**
     * 跳转到指定进度
     */
    fun seek(seconds: Int) {
        // Does nothing until subscribe has supplied a player.
        bjyVideoPlayer?.seek(seconds)
    }

    fun setAlbumNo(albumNo: String?) {
        this.albumNo = albumNo
    }

    fun getAlbumNo(): String? = this.albumNo

    fun setDefaultAlbumIndex(index: Int) {
        defaultAlbumIndex = index
    }

    fun getDefaultAlbumIndex() = defaultAlbumIndex

}
