/*
 * Holds another user's profile as Gson decodes it from JSON and, through Serializable, as Java
 * serialization carries it. The no-arg constructor gives the twelve list fields empty ArrayLists,
 * while the boolean constructor leaves them null; most list setters rely on the former, because a
 * null argument clears the current list instead of replacing it. equals and hashCode cover the
 * same sixteen fields, mostly scalars and strings plus skillLabel, so two profiles that differ
 * only in the other lists, location data or flags compare equal. distance and isFriend are
 * transient, so default Gson and Java serialization skip them.
 */
package com.ixvirio.app.domain.model.account;

import com.google.gson.annotations.SerializedName;
import com.ixvirio.app.domain.ImageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 他人个人信息的封装类.
 *
 */

public class PersonInfoEntity implements Serializable {

    /**
     * Field initializers for activeLocation and distance run before this body, so afterwards every
     * list is an empty, mutable ArrayList. Gson builds instances through this no-arg constructor,
     * so a list missing from the JSON stays empty, but an explicit JSON null still overwrites it
     * with null.
     */
    public PersonInfoEntity() {
        avatarList = new ArrayList<>();
        appreciate = new ArrayList<>();
        label = new ArrayList<>();
        sport = new ArrayList<>();
        music = new ArrayList<>();
        food = new ArrayList<>();
        movie = new ArrayList<>();
        book = new ArrayList<>();
        travel = new ArrayList<>();
        variety = new ArrayList<>();
        game = new ArrayList<>();
        skillLabel = new ArrayList<>();
    }

    /**
     * 不初始化列表字段
     */
    public PersonInfoEntity(boolean isOld) {
    }

    /**
     * 头像
     */
    @SerializedName("avatar")
    private String avatar;

    /**
     * 昵称
     */
    @SerializedName("nickname")
    private String nickname;

    /**
     * 用户id
     */
    @SerializedName("user_id")
    private int userId;

    /**
     * 生日
     */
    @SerializedName("birthday")
    private long birthday;

    /**
     * 身高
     */
    @SerializedName("height")
    private int height;

    /**
     * 性别
     */
    @SerializedName("sex")
    private int sex;

    /**
     * 所属行业
     */
    @SerializedName("industry")
    private String industry;

    /**
     * 地区
     */
    @SerializedName("location")
    private String location;

    /**
     * 个性签名
     */
    @SerializedName("signature")
    private String signature;

    /**
     * 资料完整度
     */
    @SerializedName("data_integrity")
    private int dataIntegrity;

    /**
     * 性别筛选设置
     */
    @SerializedName("show_sex")
    private int showSex;

    /**
     * 距离筛选设置
     */
    @SerializedName("show_distance")
    private int showDistance;

    /**
     * 年龄筛选设置，最小
     */
    @SerializedName("show_age_low")
    private int showAgeLow;

    /**
     * 年龄筛选设置，最大
     */
    @SerializedName("show_age_high")
    private int showAgeHigh;

    /**
     * 牵手数
     */
    @SerializedName("love_number")
    private int loveNumber;

    /**
     * 活跃位置信息
     */
    @SerializedName("active_location")
    private ActiveLocationEntity activeLocation = new ActiveLocationEntity();

    /**
     * 最近活跃时间
     */
    @SerializedName("active_time")
    private long activeTime;

    /**
     * 头像列表
     */
    @SerializedName("avatar_list")
    private List<ImageInfo> avatarList;

    /**
     * 欣赏
     */
    @SerializedName("appreciate")
    private List<String> appreciate;

    /**
     * 标签
     */
    @SerializedName("label")
    private List<String> label;

    /**
     * 喜欢 - 运动
     */
    @SerializedName("sport")
    private List<String> sport;

    /**
     * 喜欢 - 音乐
     */
    @SerializedName("music")
    private List<String> music;

    /**
     * 喜欢 - 美食
     */
    @SerializedName("food")
    private List<String> food;

    /**
     * 喜欢 - 电影
     */
    @SerializedName("movie")
    private List<String> movie;

    /**
     * 喜欢 - 书籍
     */
    @SerializedName("book")
    private List<String> book;

    /**
     * 喜欢 - 旅行
     */
    @SerializedName("travel")
    private List<String> travel;

    /**
     * 喜欢 - 综艺
     */
    @SerializedName("variety")
    private List<String> variety;

    /**
     * 喜欢 - 游戏
     */
    @SerializedName("game")
    private List<String> game;

    @SerializedName("status")
    private int status;

    @SerializedName("username")
    private String username;

    @SerializedName("wealth_grade")
    private int wealthGrade;

    @SerializedName("reds_grade")
    private int redsGrade;

    /**
     * Gson writes the JSON boolean into this field directly; the accessors are named
     * isDefaultAvatar and setDefaultAvatar, which Gson never calls because it works on fields.
     */
    @SerializedName("is_default_avatar")
    private boolean isDefaultAvatar;

    @SerializedName("special_tag")
    private String specialTag;

    /**
     * Unlike the other lists, skillLabel's setter has no null guard, and skillLabel is the only
     * list that takes part in equals and hashCode.
     */
    @SerializedName("skill_label")
    private List<String> skillLabel;

    @SerializedName("avatar_status")
    private int avatarStatus;

    @SerializedName("haunt")
    private String haunt;


    /**
     * Skipped by Gson by default and by Java serialization. It starts at -1 only when a
     * constructor runs; an instance rebuilt by Java deserialization reads 0 here, because field
     * initializers are not rerun.
     */
    private transient long distance = -1L;

    /**
     * Transient like distance and changed only through setFriend; it reads false after
     * construction and after Java deserialization.
     */
    private transient boolean isFriend;


    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    /**
     * workArea is declared near the end of the class; where a field is declared does not change
     * its key mapping, and this field stays out of equals, hashCode and toString.
     */
    public String getWorkArea() {
        return workArea;
    }

    public void setWorkArea(String workArea) {
        this.workArea = workArea;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getDataIntegrity() {
        return dataIntegrity;
    }

    public void setDataIntegrity(int dataIntegrity) {
        this.dataIntegrity = dataIntegrity;
    }

    public int getShowSex() {
        return showSex;
    }

    public void setShowSex(int showSex) {
        this.showSex = showSex;
    }

    public int getShowDistance() {
        return showDistance;
    }

    public void setShowDistance(int showDistance) {
        this.showDistance = showDistance;
    }

    public int getShowAgeLow() {
        return showAgeLow;
    }

    public void setShowAgeLow(int showAgeLow) {
        this.showAgeLow = showAgeLow;
    }

    public int getShowAgeHigh() {
        return showAgeHigh;
    }

    public void setShowAgeHigh(int showAgeHigh) {
        this.showAgeHigh = showAgeHigh;
    }

    public int getLoveNumber() {
        return loveNumber;
    }

    public void setLoveNumber(int loveNumber) {
        this.loveNumber = loveNumber;
    }

    /**
     * Non-null after either constructor because the field initializer always runs, though Gson or
     * setActiveLocation can still replace it with null.
     */
    public ActiveLocationEntity getActiveLocation() {
        return activeLocation;
    }

    public void setActiveLocation(ActiveLocationEntity activeLocation) {
        this.activeLocation = activeLocation;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    /**
     * Returns the live list, not a copy, so a caller that mutates it changes this entity's
     * contents.
     */
    public List<ImageInfo> getAvatarList() {
        return avatarList;
    }

    public void setAvatarList(List<ImageInfo> avatarList) {
        // A null argument empties the current list in place instead of storing null. This needs
        // the current list to be non-null, which holds after the no-arg constructor but not after
        // the boolean one or after Gson read an explicit null.
        if (avatarList == null) {
            this.avatarList.clear();

        } else {
            // Stores the caller's list by reference. Example: setAvatarList(a) then
            // setAvatarList(null) calls a.clear(), so the caller's own list a ends up empty as
            // well.
            this.avatarList = avatarList;
        }
    }

    public List<String> getAppreciate() {
        return appreciate;
    }

    public void setAppreciate(List<String> appreciate) {
        // Same rule as setAvatarList: null clears whatever list is held now, and any other value
        // replaces it by reference.
        if (appreciate == null) {
            this.appreciate.clear();
        } else {
            this.appreciate = appreciate;
        }
    }

    public List<String> getLabel() {
        return label;
    }

    public void setLabel(List<String> label) {
        if (label == null) {
            this.label.clear();
        } else {
            this.label = label;
        }
    }

    public List<String> getSport() {
        return sport;
    }

    public void setSport(List<String> sport) {
        if (sport == null) {
            this.sport.clear();
        } else {
            this.sport = sport;
        }
    }

    public List<String> getMusic() {
        return music;
    }

    public void setMusic(List<String> music) {
        if (music == null) {
            this.music.clear();
        } else {
            this.music = music;
        }
    }

    public List<String> getFood() {
        return food;
    }

    public void setFood(List<String> food) {
        if (food == null) {
            this.food.clear();
        } else {
            this.food = food;
        }
    }

    public List<String> getMovie() {
        return movie;
    }

    public void setMovie(List<String> movie) {
        if (movie == null) {
            this.movie.clear();
        } else {
            this.movie = movie;
        }
    }

    public List<String> getBook() {
        return book;
    }

    public void setBook(List<String> book) {
        if (book == null) {
            this.book.clear();
        } else {
            this.book = book;
        }
    }

    public List<String> getTravel() {
        return travel;
    }

    public void setTravel(List<String> travel) {
        if (travel == null) {
            this.travel.clear();
        } else {
            this.travel = travel;
        }
    }

    public List<String> getVariety() {
        return variety;
    }

    public void setVariety(List<String> variety) {
        if (variety == null) {
            this.variety.clear();
        } else {
            this.variety = variety;
        }
    }

    public List<String> getGame() {
        return game;
    }

    public void setGame(List<String> game) {
        // The last of the list setters with the clear-on-null rule; setSkillLabel below does not
        // follow it.
        if (game == null) {
            this.game.clear();
        } else {
            this.game = game;
        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getWealthGrade() {
        return wealthGrade;
    }

    public void setWealthGrade(int wealthGrade) {
        this.wealthGrade = wealthGrade;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Bean-style tools see this getter and the setter below as a boolean property named
     * defaultAvatar.
     */
    public boolean isDefaultAvatar() {
        return isDefaultAvatar;
    }

    public void setDefaultAvatar(boolean defaultAvatar) {
        isDefaultAvatar = defaultAvatar;
    }

    public List<String> getSkillLabel() {
        return skillLabel;
    }

    /**
     * Plain assignment: null is stored as given, so getSkillLabel can return null, which equals
     * and hashCode handle with null checks.
     */
    public void setSkillLabel(List<String> skillLabel) {
        this.skillLabel = skillLabel;
    }

    public long getDistance() {
        return distance;
    }

    /**
     * No range check; any long, negatives included, is stored and later read back unchanged.
     */
    public void setDistance(long distance) {
        this.distance = distance;
    }

    public int getRedsGrade() {
        return redsGrade;
    }

    public void setRedsGrade(int redsGrade) {
        this.redsGrade = redsGrade;
    }

    public String getSpecialTag() {
        return specialTag;
    }

    public void setSpecialTag(String specialTag) {
        this.specialTag = specialTag;
    }


    public int getAvatarStatus() {
        return avatarStatus;
    }

    public void setAvatarStatus(int avatarStatus) {
        this.avatarStatus = avatarStatus;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain PersonInfoEntity, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        PersonInfoEntity that = (PersonInfoEntity) o;

        // The primitive fields are checked before the strings. The set of fields compared here
        // must match the set in hashCode, or two equal objects could hash differently.
        if (userId != that.userId) return false;
        if (birthday != that.birthday) return false;
        if (height != that.height) return false;
        if (sex != that.sex) return false;
        if (dataIntegrity != that.dataIntegrity) return false;
        if (status != that.status) return false;
        if (wealthGrade != that.wealthGrade) return false;
        if (redsGrade != that.redsGrade) return false;
        // Null-aware comparison: two nulls match, while null against a non-null value does not.
        if (avatar != null ? !avatar.equals(that.avatar) : that.avatar != null) return false;
        if (nickname != null ? !nickname.equals(that.nickname) : that.nickname != null) return false;
        if (specialTag != null ? !specialTag.equals(that.specialTag) : that.specialTag != null) return false;
        if (industry != null ? !industry.equals(that.industry) : that.industry != null) return false;
        if (location != null ? !location.equals(that.location) : that.location != null) return false;
        if (signature != null ? !signature.equals(that.signature) : that.signature != null) return false;
        if (username != null ? !username.equals(that.username) : that.username != null) return false;
        // List.equals compares elements one by one in order, so ["a","b"] and ["b","a"] are
        // unequal.
        return skillLabel != null ? skillLabel.equals(that.skillLabel) : that.skillLabel == null;

    }

    @Override
    public int hashCode() {
        // The usual fold with multiplier 31, seeded with userId; changing any of these fields
        // while the object sits in a hash-based collection makes it unfindable there.
        int result = userId;
        result = 31 * result + (avatar != null ? avatar.hashCode() : 0);
        result = 31 * result + (nickname != null ? nickname.hashCode() : 0);
        // Folds the long into an int by XORing its high and low halves: for birthday 0x100000005
        // the halves 1 and 5 give 4.
        result = 31 * result + (int) (birthday ^ (birthday >>> 32));
        result = 31 * result + height;
        result = 31 * result + sex;
        result = 31 * result + (industry != null ? industry.hashCode() : 0);
        result = 31 * result + (location != null ? location.hashCode() : 0);
        result = 31 * result + (signature != null ? signature.hashCode() : 0);
        result = 31 * result + dataIntegrity;
        result = 31 * result + status;
        result = 31 * result + (username != null ? username.hashCode() : 0);
        result = 31 * result + (specialTag != null ? specialTag.hashCode() : 0);
        result = 31 * result + wealthGrade;
        result = 31 * result + redsGrade;
        // A null skillLabel adds 0, matching how equals treats two nulls as equal.
        result = 31 * result + (skillLabel != null ? skillLabel.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Leaves out industry, dataIntegrity, username and the hobby lists; specialTag is printed
        // without the quotes used for the other strings.
        return "PersonInfoEntity{" +
                "userId=" + userId +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", birthday=" + birthday +
                ", height=" + height +
                ", sex=" + sex +
                ", location='" + location + '\'' +
                ", signature='" + signature + '\'' +
                ", activeLocation=" + activeLocation +
                ", activeTime=" + activeTime +
                ", avatarList=" + avatarList +
                ", appreciate=" + appreciate +
                ", status=" + status +
                ", wealthGrade=" + wealthGrade +
                ", redsGrade=" + redsGrade +
                ", skillLabel=" + skillLabel +
                ", specialTag=" + specialTag +
                '}';
    }

    /**
     * 工作区域
     */
    @SerializedName("work_area")
    private String workArea;

    /**
     * haunt is a plain string with no null handling, and equals, hashCode and toString all leave
     * it out.
     */
    public String getHaunt() {
        return haunt;
    }

    public void setHaunt(String haunt) {
        this.haunt = haunt;
    }
}
