/*
 * Wraps stored PofInfo records as PofItemInfo objects, one per input record in the same order,
 * carrying over name, item list and mode.
 */
package com.garronex.pof;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description : Package ItemInfo
 */
public class PofItemInfo extends PofInfo {

    public PofItemInfo() {
        super();
    }

    public PofItemInfo(String name, List<JSONObject> packageInfoList, int mode) {
        super(name, packageInfoList, mode);
    }

    public static List<PofItemInfo> generatePofItemInfos(List<PofInfo> infos){
        List<PofItemInfo> itemInfos = new ArrayList<>();
        // A null input yields an empty list rather than null.
        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                itemInfos.add(PofItemInfo.getPofItemInfo(infos.get(i)));
            }
        }
        return itemInfos;
    }

    public static PofItemInfo getPofItemInfo(PofInfo info) {
        // The item list is passed by reference, so changes to that list show through both objects.
        return new PofItemInfo(info.name, info.packageInfoList, info.mode);
    }

    @Override
    public String toString() {
        return "VofItemInfo{" +
                ", name='" + name + '\'' +
                ", mode=" + mode +
                '}';
    }
}
