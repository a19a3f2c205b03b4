/*
 * Holds one package as a name, a list of JSON items and an integer mode; the full constructor
 * keeps the given list reference.
 */
package com.garronex.pof;

import java.util.List;

import org.json.JSONObject;

/**
 * @Description : Package
 */
public class PofInfo {
    public String name;
    public List<JSONObject> packageInfoList;
    public int mode;

    public PofInfo() {
    }

    public PofInfo(String name, List<JSONObject> packageInfoList, int mode) {
        this.name = name;
        this.packageInfoList = packageInfoList;
        this.mode = mode;
    }

    @Override
    public String toString() {
        // Leaves out the item list, so logs show only name and mode.
        return "VofInfo{" +
                "name='" + name + '\'' +
                ", mode=" + mode +
                '}';
    }
}
