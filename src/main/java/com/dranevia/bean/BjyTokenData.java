/*
 * Holds five strings behind getters, with no setters or constructor. They stay null unless
 * assigned from outside by reflection.
 */
package com.dranevia.bean;

import android.text.TextUtils;

public class BjyTokenData {
    private String type;
    private String sub_type;
    private String room_id;
    private String video_id;
    private String token;

    public String getType() {
        return type;
    }

    /**
     * True for both a null and an empty room id, as TextUtils.isEmpty treats them alike.
     */
    public boolean isRoomEmpty() {
        return TextUtils.isEmpty(room_id);
    }

    public String getSub_type() {
        return sub_type;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getToken() {
        return token;
    }
}
