package com.garronex.vof;

import android.util.Log;

import com.garronex.MyApplication;
import com.garronex.infra.storage.KVStorage;
import com.garronex.infra.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description : VoF管理器，基于KVStorage存储。录音文件保存在应用私有目录下
 */
public class VofManager {

    private static final String TAG = "VofManager";

    private static volatile VofManager instance;

    /**
     * The whole voice list is stored as one value under this key.
     */
    public String STORE_KEY_VOICE_INFOS = "voice";

    private VofManager() {
    }

    public static VofManager getInstance() {
        if (instance == null) {
            synchronized (VofManager.class) {
                if (instance == null) {
                    instance = new VofManager();
                }
            }
        }
        return instance;
    }

    /**
     * Appends info to the stored list. Duplicate names are not checked.
     */
    public void saveVoiceFile(VofInfo info) {
        List<VofInfo> list = getVoiceFileList();
        list.add(info);
        KVStorage.put(STORE_KEY_VOICE_INFOS, list);
        Log.d(TAG, "save voice file success, info:" + info);
    }

    /**
     * The stored list, in the order saved; an empty list when nothing has been saved yet.
     */
    public List<VofInfo> getVoiceFileList() {
        List<VofInfo> list = (List<VofInfo>) KVStorage.get(STORE_KEY_VOICE_INFOS, null);
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Replaces the stored list, e.g. after a rename.
     */
    public void setVoiceFileList(List<VofInfo> list) {
        KVStorage.put(STORE_KEY_VOICE_INFOS, list);
    }

    /**
     * Removes the entry at index and deletes its recorded file.
     */
    public void deleteVoiceFile(int index) {
        List<VofInfo> list = getVoiceFileList();
        VofInfo info = list.remove(index);
        KVStorage.put(STORE_KEY_VOICE_INFOS, list);
        new File(info.path).delete();
    }

    /**
     * Directory that RecordActivity records into (under the app's files dir; made when missing).
     */
    public String getVoiceDir() {
        String voiceDir = MyApplication.getContext().getFilesDir().getAbsolutePath()
                + File.separator + "garronex/VoiceChange/voice";
        FileUtil.createDir(voiceDir);
        return voiceDir;
    }
}
