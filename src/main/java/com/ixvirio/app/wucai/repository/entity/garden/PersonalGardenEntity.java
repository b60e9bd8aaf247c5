/*
 * Holds one user's garden: the fruit tree, the user info read from the info key, and a topic. The
 * constructor sets only userInfo, so fruitTree and topic stay null until a setter or parsing fills
 * them, and toString prints them as null in that case.
 */
package com.ixvirio.app.wucai.repository.entity.garden;

import com.google.gson.annotations.SerializedName;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsListTopicInfo;

import java.io.Serializable;

public class PersonalGardenEntity implements Serializable {
    @SerializedName("fruit_tree")
    private TreeEntity fruitTree;
    /**
     * The JSON key is info, so the key and the field name differ. Renaming the field does not
     * change the key it reads.
     */
    @SerializedName("info")
    private UserInfo userInfo;

    @SerializedName("topic")
    private TrendsListTopicInfo topic;

    public PersonalGardenEntity(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public TreeEntity getFruitTree() {
        return fruitTree;
    }

    public void setFruitTree(TreeEntity fruitTree) {
        this.fruitTree = fruitTree;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public TrendsListTopicInfo getTopic() {
        return topic;
    }

    public void setTopic(TrendsListTopicInfo topic) {
        this.topic = topic;
    }

    @Override
    public String toString() {
        // Built from the nested toString methods. For example, new PersonalGardenEntity(new
        // UserInfo("a.png")) prints PersonalGardenEntity{fruitTree=null, userInfo=UserInfo{uid=0,
        // avatar='a.png'}, topic=null}.
        return "PersonalGardenEntity{" +
                "fruitTree=" + fruitTree +
                ", userInfo=" + userInfo +
                ", topic=" + topic +
                '}';
    }

    public static class UserInfo implements Serializable {

        @SerializedName("uid")
        private long uid;
        @SerializedName("avatar")
        private String avatar;

        /**
         * Sets only the avatar. uid stays 0 until setUid or parsing gives it a value.
         */
        public UserInfo(String avatar) {
            this.avatar = avatar;
        }

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        @Override
        public String toString() {
            return "UserInfo{" +
                    "uid=" + uid +
                    ", avatar='" + avatar + '\'' +
                    '}';
        }
    }

}
