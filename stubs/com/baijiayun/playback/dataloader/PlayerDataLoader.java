// Stand-in for the playback SDK's data loader. Albums (album number -> video ids) come from
// albums.json beside this class; a play token is derived from the album number and video id.
package com.baijiayun.playback.dataloader;

import android.content.Context;

import com.baijiayun.videoplayer.bean.AlbumInfoModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class PlayerDataLoader {
    private static final PlayerDataLoader INSTANCE = new PlayerDataLoader();

    public static PlayerDataLoader getInstance(Context context) {
        return INSTANCE;
    }

    public Observable<List<AlbumInfoModel>> getObservableOfAlbumInfoVideoList(String albumNo) {
        return Observable.fromCallable(() -> {
            Map<String, List<Long>> albums;
            try (Reader in = new InputStreamReader(PlayerDataLoader.class.getResourceAsStream("albums.json"), StandardCharsets.UTF_8)) {
                albums = new Gson().fromJson(in, new TypeToken<Map<String, List<Long>>>() {}.getType());
            }
            List<AlbumInfoModel> list = new ArrayList<>();
            List<Long> ids = albums.get(String.valueOf(albumNo));
            if (ids != null) {
                for (long id : ids) {
                    AlbumInfoModel model = new AlbumInfoModel();
                    model.videoUnique = id;
                    list.add(model);
                }
            }
            return list;
        }).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PlayInfo> getObservableOfPlayInfoByAlbum(String albumNo, String vid) {
        return Observable.fromCallable(() -> {
            PlayInfo info = new PlayInfo();
            info.videoId = Long.parseLong(vid);
            info.playerToken = UUID.nameUUIDFromBytes((albumNo + "/" + vid).getBytes(StandardCharsets.UTF_8)).toString();
            return info;
        }).observeOn(AndroidSchedulers.mainThread());
    }

    public static class PlayInfo {
        public long videoId;
        public String playerToken;
    }
}
