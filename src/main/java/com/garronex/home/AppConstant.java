package com.garronex.home;

/**
 * Texts shared by several screens.
 */
public class AppConstant {

    /** The toast suffix for the points a comment earned: "" for none, else e.g. "，积分+5". */
    public static String getCommentRewardStr(int points) {
        if (points == 0) return "";
        return "，积分+" + points;
    }
}
