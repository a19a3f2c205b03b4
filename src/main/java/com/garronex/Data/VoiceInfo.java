package com.garronex.Data;

import cn.leancloud.LCFile;

import java.util.HashMap;
import java.util.Map;

/**
 * One voice of a package: {voiceName, voiceTime (ms), voiceUrl, voiceFile (the file's objectId)}.
 * A package keeps its voices as the maps {@link #getVoiceInfo()} gives.
 */
public class VoiceInfo {
    private String voiceName;
    private int voiceTime;
    private String voiceUrl;
    private String voiceFile;

    public VoiceInfo() {
    }

    /** Reads one entry of a package's voices list. */
    public VoiceInfo(Map<?, ?> map) {
        Object name = map.get("voiceName");
        Object time = map.get("voiceTime");
        Object url = map.get("voiceUrl");
        Object file = map.get("voiceFile");
        voiceName = name == null ? null : name.toString();
        voiceTime = time instanceof Number ? ((Number) time).intValue() : 0;
        voiceUrl = url == null ? null : url.toString();
        voiceFile = file == null ? null : file.toString();
    }

    public String getVoiceName() {
        return voiceName;
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    public int getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(int voiceTime) {
        this.voiceTime = voiceTime;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public VoiceInfo setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
        return this;
    }

    public VoiceInfo setVoiceFile(LCFile file) {
        this.voiceFile = file.getObjectId();
        return this;
    }

    /** The map stored in a package's voices list. */
    public Map<String, Object> getVoiceInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("voiceName", voiceName);
        map.put("voiceTime", voiceTime);
        map.put("voiceUrl", voiceUrl);
        map.put("voiceFile", voiceFile);
        return map;
    }
}
