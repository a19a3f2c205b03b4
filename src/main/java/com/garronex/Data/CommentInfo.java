package com.garronex.Data;

import cn.leancloud.LCObject;
import cn.leancloud.LCUser;

import com.garronex.leancloud.LCObserver;

import java.util.Date;

/**
 * A comment: one "MomentsComments" (type 1) or "PackagesComments" (type 2) row {user, content,
 * likesNum, delete, moment / package}. Built with the setters, then saved.
 */
public class CommentInfo {
    private final LCObject comment;

    /** A new comment of the given type. */
    public CommentInfo(int type) {
        comment = new LCObject(type == 1 ? "MomentsComments" : "PackagesComments");
    }

    /** Wraps a loaded comment row; the row itself tells its class, so the type is not kept. */
    public CommentInfo(LCObject comment, int type) {
        this.comment = comment;
    }

    public CommentInfo setPackage(LCObject packageObject) {
        comment.put("package", packageObject);
        return this;
    }

    public CommentInfo setMoment(LCObject moment) {
        comment.put("moment", moment);
        return this;
    }

    public CommentInfo setUser(LCUser user) {
        comment.put("user", user);
        return this;
    }

    public CommentInfo setCommentContent(String content) {
        comment.put("content", content);
        return this;
    }

    /** Creates the row: not deleted, no likes yet. */
    public void save(LCObserver<LCObject> observer) {
        comment.put("delete", false);
        comment.put("likesNum", 0);
        comment.saveInBackground().subscribe(observer);
    }

    public LCUser getUser() {
        return comment.getLCObject("user");
    }

    public String getCommentContent() {
        return comment.getString("content");
    }

    public int getLikesNum() {
        return comment.getInt("likesNum");
    }

    public Date getCreatedAt() {
        return comment.getCreatedAt();
    }
}
