package com.garronex.Data;

import cn.leancloud.LCObject;

/**
 * An avatar picture: one "Avatar" row.
 */
public class AvatarData {
    private final LCObject avatar;

    public AvatarData(LCObject avatar) {
        this.avatar = avatar;
    }
}
