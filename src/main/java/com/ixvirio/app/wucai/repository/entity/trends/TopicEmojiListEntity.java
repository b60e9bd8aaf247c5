/*
 * Holds the emoji reactions on a topic, one EmojiList per entry: the user id and nickname, the
 * emoji id, a photo, a display time string and a timestamp. Both the outer type and the nested
 * type implement Serializable, so the whole list can be serialized together.
 */
package com.ixvirio.app.wucai.repository.entity.trends;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TopicEmojiListEntity implements Serializable {

    private List<EmojiList> list;

    public List<EmojiList> getList() {
        return list;
    }

    public void setList(List<EmojiList> list) {
        this.list = list;
    }

    public static class EmojiList implements Serializable {

        private long uid;
        private String nickname;
        private int emoji_id;

        private String photo;
        private String like_time;

        /**
         * Gson fills this from the JSON key like_ts. Renaming the field therefore does not change
         * which key is read, but changing the annotation value does.
         */
        @SerializedName(value = "like_ts")
        private long ts;

        /**
         * Empty constructor for a deserializer, or for a caller that fills the fields through
         * setters. Gson uses a no-argument constructor when one exists.
         */
        public EmojiList() {
        }

        /**
         * uid arrives as int and is widened into the long field. ts is not set here and stays 0
         * until setTs is called.
         */
        public EmojiList(int uid, String nickname, int emoji_id, String photo, String like_time) {
            this.uid = uid;
            this.nickname = nickname;
            this.emoji_id = emoji_id;
            this.photo = photo;
            this.like_time = like_time;
        }

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getEmoji_id() {
            return emoji_id;
        }

        public void setEmoji_id(int emoji_id) {
            this.emoji_id = emoji_id;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getLike_time() {
            return like_time;
        }

        public void setLike_time(String like_time) {
            this.like_time = like_time;
        }

        public long getTs() {
            return ts;
        }

        public void setTs(long ts) {
            this.ts = ts;
        }
    }
}
