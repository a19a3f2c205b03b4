package com.garronex.Data;

import android.os.Parcel;
import android.os.Parcelable;

import cn.leancloud.LCFile;
import cn.leancloud.LCObject;
import cn.leancloud.LCUser;

import com.garronex.leancloud.LCObserver;
import com.garronex.voice.R;

/**
 * A user: one "_User" row {nickName, userImg (file), gender, introduce, vip, honor, coin, likesNum,
 * followeeNum, followerNum, packageNum, official, userId}. Parcelled as the row's JSON.
 */
public class UserData implements Parcelable {
    private final LCUser user;

    public UserData(LCUser user) {
        this.user = user;
    }

    protected UserData(Parcel in) {
        // A "_User" row parses back into an LCUser.
        user = (LCUser) LCObject.parseLCObject(in.readString());
    }

    public static final Creator<UserData> CREATOR = new Creator<UserData>() {
        @Override
        public UserData createFromParcel(Parcel in) {
            return new UserData(in);
        }

        @Override
        public UserData[] newArray(int size) {
            return new UserData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user.toJSONString());
    }

    public LCUser getUser() {
        return user;
    }

    public String getObjectId() {
        return user.getObjectId();
    }

    /** The LeanCloud id of the user. */
    public String getRealUserId() {
        return user.getObjectId();
    }

    /** The id shown to people ("userId" field). */
    public String getUserId() {
        return user.getString("userId");
    }

    /** The user's fields as loaded from the server. */
    public Object getUserInfo() {
        return user.getServerData();
    }

    public String getNickName() {
        String name = user.getString("nickName");
        return name == null ? user.getUsername() : name;
    }

    public UserData setNickName(String nickName) {
        user.put("nickName", nickName);
        return this;
    }

    /** The avatar url, null when there is none. */
    public String getUserImg() {
        LCFile file = user.getLCFile("userImg");
        return file == null ? null : file.getUrl();
    }

    /** Sets the avatar and saves it to the user at once. */
    public void setUserImg(LCFile file) {
        user.put("userImg", file);
        user.saveInBackground().subscribe(new LCObserver<LCObject>() {
            @Override
            public void onNext(LCObject saved) {
            }
        });
    }

    public String getGender() {
        String gender = user.getString("gender");
        return gender == null ? "" : gender;
    }

    public UserData setGender(String gender) {
        user.put("gender", gender);
        return this;
    }

    public int getGenderIcon() {
        return "女".equals(user.getString("gender")) ? R.drawable.ic_girl : R.drawable.ic_boy;
    }

    public String getIntroduce() {
        String introduce = user.getString("introduce");
        return introduce == null ? "" : introduce;
    }

    public UserData setIntroduce(String introduce) {
        user.put("introduce", introduce);
        return this;
    }

    public boolean isVIP() {
        return user.getBoolean("vip");
    }

    public boolean isOfficial() {
        return user.getBoolean("official");
    }

    public String getHonor() {
        String honor = user.getString("honor");
        return honor == null ? "" : honor;
    }

    public int getCoin() {
        return user.getInt("coin");
    }

    public int getLikesNum() {
        return user.getInt("likesNum");
    }

    public int getPackageNum() {
        return user.getInt("packageNum");
    }

    public int getFolloweeNum() {
        return user.getInt("followeeNum");
    }

    public int getFollowerNum() {
        return user.getInt("followerNum");
    }

    /** Saves the changes made through the setters. */
    public void save(LCObserver<LCObject> observer) {
        user.saveInBackground().subscribe(observer);
    }
}
