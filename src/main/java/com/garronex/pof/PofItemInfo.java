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

    /**
     * A null input gives an empty list, and the output keeps the input order.
     */
    public static List<PofItemInfo> generateVofItemInfos(List<PofInfo> vofInfos){
        List<PofItemInfo> vofItemInfos = new ArrayList<>();
        if (vofInfos != null) {
            for (int i = 0; i < vofInfos.size(); i++) {
                vofItemInfos.add(PofItemInfo.getVofItemInfo(vofInfos.get(i)));
            }
        }
        return vofItemInfos;
    }

    /**
     * The new item holds the same packageInfoList object as info, so edits through either one show
     * in both. A null info throws.
     */
    public static PofItemInfo getVofItemInfo(PofInfo info) {
        String name = info.name;
        List<JSONObject> packageInfoList = info.packageInfoList;
        int effect = info.mode;
        return new PofItemInfo(name, packageInfoList, effect);
    }

    @Override
    public String toString() {
        return "VofItemInfo{" +
                ", name='" + name + '\'' +
                ", mode=" + mode +
                '}';
    }
}
