package com.garronex.vof;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : Voice file ItemInfo, one row of the voice list
 */
public class VofItemInfo extends VofInfo {

    public VofItemInfo(String name, String path, long duration, int mode) {
        super(name, path, duration, mode);
    }

    /**
     * Copies, in the input order, so an item's position is also its index in VofManager's list;
     * renaming an item does not rename the stored info.
     */
    public static List<VofItemInfo> generateVofItemInfos(List<VofInfo> vofInfos) {
        List<VofItemInfo> vofItemInfos = new ArrayList<>();
        for (VofInfo info : vofInfos) {
            vofItemInfos.add(new VofItemInfo(info.name, info.path, info.duration, info.mode));
        }
        return vofItemInfos;
    }
}
