package com.garronex.Data;

import android.os.Parcel;
import android.os.Parcelable;

import cn.leancloud.LCObject;
import cn.leancloud.LCUser;
import cn.leancloud.json.JSONObject;

import com.garronex.entity.MomentImageInfo;
import com.garronex.infra.util.TimeUtil;
import com.garronex.leancloud.LCObserver;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A moment: one "Moments" row {user, content, tag, images (urls), voiceInfo {voiceUrl, voiceTime
 * (ms)}, likesNum, commentsNum}. Parcelled as the row's JSON.
 */
public class MomentData implements Parcelable {
    private final LCObject moment;

    public MomentData(LCObject moment) {
        this.moment = moment;
    }

    protected MomentData(Parcel in) {
        moment = LCObject.parseLCObject(in.readString());
    }

    public static final Creator<MomentData> CREATOR = new Creator<MomentData>() {
        @Override
        public MomentData createFromParcel(Parcel in) {
            return new MomentData(in);
        }

        @Override
        public MomentData[] newArray(int size) {
            return new MomentData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(moment.toJSONString());
    }

    public LCObject getMoment() {
        return moment;
    }

    public String getObjectId() {
        return moment.getObjectId();
    }

    public LCUser getUser() {
        return moment.getLCObject("user");
    }

    public Date getCreateTime() {
        return moment.getCreatedAt();
    }

    public String getContent() {
        return moment.getString("content");
    }

    public String getTag() {
        return moment.getString("tag");
    }

    public List<MomentImageInfo> getMomentImageInfos() {
        List<MomentImageInfo> infos = new ArrayList<>();
        List<?> images = moment.getList("images");
        if (images != null) {
            for (Object url : images) infos.add(new MomentImageInfo(String.valueOf(url)));
        }
        return infos;
    }

    /** {voiceUrl, voiceTime}, or null when the moment has no voice. */
    public JSONObject getVoiceInfo() {
        return moment.get("voiceInfo") == null ? null : moment.getJSONObject("voiceInfo");
    }

    /** The voice length as "mm:ss" (callers check that there is a voice). */
    public String getVoiceTimeString() {
        return TimeUtil.millisToRecordingTime(getVoiceInfo().getLongValue("voiceTime"));
    }

    public int getLikesNum() {
        return moment.getInt("likesNum");
    }

    public int getCommentsNum() {
        return moment.getInt("commentsNum");
    }

    /** Adds n to the comment count (saved by the next {@link #save}). */
    public MomentData updateCommentsNum(int n) {
        moment.increment("commentsNum", n);
        return this;
    }

    /** Adds n to the like count (saved by the next {@link #save}). */
    public MomentData updateLikesNum(int n) {
        moment.increment("likesNum", n);
        return this;
    }

    public void save(LCObserver<LCObject> observer) {
        moment.saveInBackground().subscribe(observer);
    }
}
