package com.garronex.Data;

import cn.leancloud.LCObject;
import cn.leancloud.LCUser;

import com.garronex.leancloud.LCObserver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A voice package: one "Packages" row {packageName, packageIntroduce, packageImg, packageThumb,
 * user, likesNum, commentsNum, listenNum, tags, status, lock, voices, recentEditDate, userId,
 * packageId}. The values are kept in plain fields so the object survives serialization (it travels
 * in Intents); the row itself is held in a transient field and rebuilt from the objectId when
 * needed. Status: 0 draft, 2 uploaded and awaiting review, 3 published.
 */
public class PackageData implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final String CLASS_NAME = "Packages";
    public static final int STATUS_REVIEW = 2;
    public static final int STATUS_PUBLISHED = 3;

    /** Marks an ad slot in a package list. */
    public boolean isNull;

    private String objectId;
    private String packageId;
    private String packageName;
    private String packageIntroduce;
    private String packageImg;
    private String packageThumb;
    private String userId;
    private int likesNum;
    private int listenNum;
    private int status;
    private boolean lock;
    private ArrayList<String> tags = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> voices = new ArrayList<>();

    private transient LCObject packageObject;
    private transient LCUser user;

    public PackageData() {
    }

    /** A new package (not yet on the server) with the given status. */
    public PackageData(int status) {
        packageObject = new LCObject(CLASS_NAME);
        setStatus(status);
    }

    public PackageData(LCObject object) {
        packageObject = object;
        objectId = object.getObjectId();
        packageName = object.getString("packageName");
        packageIntroduce = object.getString("packageIntroduce");
        packageImg = object.getString("packageImg");
        packageThumb = object.getString("packageThumb");
        userId = object.getString("userId");
        likesNum = object.getInt("likesNum");
        listenNum = object.getInt("listenNum");
        status = object.getInt("status");
        lock = object.getBoolean("lock");
        List<?> voiceList = object.getList("voices");
        if (voiceList != null) {
            for (Object voice : voiceList) {
                if (voice instanceof Map) voices.add(new HashMap<>(new VoiceInfo((Map<?, ?>) voice).getVoiceInfo()));
            }
        }
        Object owner = object.get("user");
        if (owner instanceof LCUser) {
            user = (LCUser) owner;
            if (userId == null) userId = user.getObjectId();
        }
    }

    /** Sets a value on the row too, when there is one in hand. */
    private void putField(String key, Object value) {
        if (packageObject != null && value != null) packageObject.put(key, value);
    }

    /** The "Packages" row (a pointer-only one when this object was deserialized). */
    public LCObject getPackage() {
        if (packageObject == null) {
            packageObject = objectId == null ? new LCObject(CLASS_NAME) : LCObject.createWithoutData(CLASS_NAME, objectId);
        }
        return packageObject;
    }

    /** The owner (with its data when the query included "user"; else a pointer from userId). */
    public LCUser getUser() {
        if (user == null && userId != null) {
            user = new LCUser();
            user.setObjectId(userId);
        }
        return user;
    }

    /** Saves the row with every change made through this object. */
    public void save(LCObserver<LCObject> observer) {
        getPackage().saveInBackground().subscribe(observer);
    }

    /**
     * Creates the row of a package just made in PackageEditActivity: a draft owned by the current
     * user, with zero counts and unlocked.
     */
    public void saveRecord() {
        LCObject object = getPackage();
        object.put("user", LCUser.getCurrentUser());
        object.put("lock", lock);
        object.put("likesNum", likesNum);
        object.put("commentsNum", 0);
        object.put("listenNum", listenNum);
        object.put("voices", voices);
        object.saveInBackground().subscribe(new LCObserver<LCObject>() {
            @Override
            public void onNext(LCObject saved) {
                objectId = saved.getObjectId();
            }
        });
    }

    /** Writes the chosen tags onto the VoiceRecord row this package was made from. */
    public void updateTags() {
        LCObject record = LCObject.createWithoutData("VoiceRecord", packageId);
        record.put("TagId", String.join(",", tags));
        record.saveInBackground().subscribe(new LCObserver<LCObject>() {
            @Override
            public void onNext(LCObject saved) {
            }
        });
    }

    /** Adds n to the row's comment count (saved by the next {@link #save}). */
    public PackageData updateCommentsNum(int n) {
        getPackage().increment("commentsNum", n);
        return this;
    }

    /** Adds n to the like count, on the row too (saved by the next {@link #save}). */
    public PackageData updateLikesNum(int n) {
        likesNum += n;
        getPackage().increment("likesNum", n);
        return this;
    }

    public void addVoice(Map<String, Object> voice) {
        voices.add(new HashMap<>(voice));
        putField("voices", voices);
    }

    /** Takes off the last n voices added (a failed upload's). */
    public void removeLastVoices(int n) {
        voices.subList(voices.size() - n, voices.size()).clear();
        putField("voices", voices);
    }

    public List<VoiceInfo> getVoices() {
        List<VoiceInfo> list = new ArrayList<>();
        for (Map<String, Object> voice : voices) list.add(new VoiceInfo(voice));
        return list;
    }

    public boolean isInReview() {
        return status == STATUS_REVIEW;
    }

    /** The listen count as shown on a card: 12345 -> "1.2万". */
    public String getListenString() {
        if (listenNum < 10000) return String.valueOf(listenNum);
        return String.format("%.1f万", listenNum / 10000f);
    }

    public String getObjectId() {
        if (objectId == null && packageObject != null) objectId = packageObject.getObjectId();
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
        putField("packageId", packageId);
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
        putField("packageName", packageName);
    }

    public String getPackageIntroduce() {
        return packageIntroduce;
    }

    public void setPackageIntroduce(String packageIntroduce) {
        this.packageIntroduce = packageIntroduce;
        putField("packageIntroduce", packageIntroduce);
    }

    /** Same as {@link #setPackageIntroduce}. */
    public void setIntroduction(String introduction) {
        setPackageIntroduce(introduction);
    }

    public String getPackageImgUrl() {
        return packageImg;
    }

    public void setPackageImg(String packageImg) {
        this.packageImg = packageImg;
        putField("packageImg", packageImg);
    }

    public String getPackageThumbUrl() {
        return packageThumb;
    }

    public void setPackageThumb(String packageThumb) {
        this.packageThumb = packageThumb;
        putField("packageThumb", packageThumb);
    }

    /** One picture serves as cover and thumbnail. */
    public void setImgUrl(String url) {
        setPackageImg(url);
        setPackageThumb(url);
    }

    public void setUserId(String userId) {
        this.userId = userId;
        putField("userId", userId);
    }

    public int getLikesNum() {
        return likesNum;
    }

    public void setLikesNum(int likesNum) {
        this.likesNum = likesNum;
    }

    public void setListenNum(int listenNum) {
        this.listenNum = listenNum;
    }

    public int getStatus() {
        return status;
    }

    public PackageData setStatus(int status) {
        this.status = status;
        putField("status", status);
        return this;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
        putField("lock", lock);
    }

    public void setTags(List<String> tags) {
        this.tags = new ArrayList<>(tags);
        putField("tags", this.tags);
    }

    public void setRecentEditDate(Date recentEditDate) {
        putField("recentEditDate", recentEditDate);
    }
}
