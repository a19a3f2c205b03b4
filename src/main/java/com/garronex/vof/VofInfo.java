package com.garronex.vof;

/**
 * @Description : Voice file, one recording of the user
 */
public class VofInfo {
    /**
     * Fields are public and mutable; MyVoiceAdapt renames entries in place before storing.
     * path is the absolute path of the recorded file, duration its length in milliseconds and
     * mode the voice effect used to play it (0 原声 .. 5 空灵, see MyVoiceAdapt).
     */
    public String name;
    public String path;
    public long duration;
    public int mode;

    public VofInfo() {
    }

    public VofInfo(String name, String path, long duration, int mode) {
        this.name = name;
        this.path = path;
        this.duration = duration;
        this.mode = mode;
    }

    @Override
    public String toString() {
        return "VofInfo{" +
                "name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", duration=" + duration +
                ", mode=" + mode +
                '}';
    }
}
