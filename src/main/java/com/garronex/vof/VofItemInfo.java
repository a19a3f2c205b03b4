package com.garronex.vof;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : Voice file ItemInfo, one row of the voice list
 */
public class VofItemInfo extends VofInfo {

    public VofItemInfo() {
        super();
    }

    public VofItemInfo(String name, String path, long duration, int mode) {
        super(name, path, duration, mode);
    }

    /**
     * A null input gives an empty list, and the output keeps the input order, so an item's
     * position is also its index in VofManager's list.
     */
    public static List<VofItemInfo> generateVofItemInfos(List<VofInfo> vofInfos) {
        List<VofItemInfo> vofItemInfos = new ArrayList<>();
        if (vofInfos != null) {
            for (int i = 0; i < vofInfos.size(); i++) {
                vofItemInfos.add(VofItemInfo.getVofItemInfo(vofInfos.get(i)));
            }
        }
        return vofItemInfos;
    }

    /**
     * A copy: renaming the item does not rename the stored info.
     */
    public static VofItemInfo getVofItemInfo(VofInfo info) {
        return new VofItemInfo(info.name, info.path, info.duration, info.mode);
    }

    @Override
    public String toString() {
        return "VofItemInfo{" +
                "name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", duration=" + duration +
                ", mode=" + mode +
                '}';
    }
}
