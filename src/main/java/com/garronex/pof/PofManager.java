/*
 * Keeps the package list as a single List<PofInfo> in KVStorage under STORE_KEY_PACKAGE_INFOS,
 * served through one lazily created shared instance. Each change reads the whole list, alters it
 * in memory and puts the whole list back, so the stored list is the only state; name-based
 * operations act on the first entry whose name equals the argument. The constructor also asks
 * FileUtil to create the package directory that getPackageDir returns.
 */
package com.garronex.pof;

import android.text.TextUtils;
import android.util.Log;

import com.garronex.MyApplication;
import com.garronex.infra.storage.KVStorage;
import com.garronex.infra.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description : PoF管理器，基于KVStorage存储
 */

public class PofManager implements IPofManager {

    private static final String TAG = "PofManager";

    /**
     * volatile lets the double-checked locking in getInstance see a fully built instance.
     */
    private static volatile PofManager instance;

    /**
     * Every read and write in this class uses this key, so changing it hides packages stored under
     * the old key.
     */
    public String STORE_KEY_PACKAGE_INFOS = "package";

    private String packageDir = MyApplication.getContext().getFilesDir().getAbsolutePath()
            + File.separator + "garronex/VoiceChange/package";

    private PofManager() {
        FileUtil.createDir(packageDir);
    }


    public static PofManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each creating an instance.
            synchronized (PofManager.class) {
                if (instance == null) {
                    instance = new PofManager();
                }
            }
        }
        return instance;
    }

    @Override
    public int savePackageFile(PofInfo info) {
        List<PofInfo> list = (List<PofInfo>)KVStorage.get(STORE_KEY_PACKAGE_INFOS, null);
        int size = 0;
        if (list != null) {
            size  = list.size();
        }
        // When nothing is stored or the stored list is empty, a new list is started; the entry is
        // appended without a name check, so a package name can appear twice.
        if (size > 0) {
            list.add(info);
        } else {
            list = new ArrayList<>();
            list.add(info);
        }

        KVStorage.put(STORE_KEY_PACKAGE_INFOS, list);
        Log.d(TAG, "save voice file success, info:" + info);
        // Returns 0 on every path.
        return 0;
    }

    @Override
    public int updatePackageFile(String packageName, List<JSONObject> newItems) {
        List<PofInfo> list = (List<PofInfo>)KVStorage.get(STORE_KEY_PACKAGE_INFOS, null);
        int size = 0;
        if (list != null) {
            size  = list.size();
        }
        if (size > 0) {

            // find the package by name
            for (int i = 0; i < size; i++) {
                PofInfo temp =  list.get(i);
                // Only the first package with this name gets the items appended. packageName must
                // not be null.
                if (packageName.equals(temp.name)) {
                    temp.packageInfoList.addAll(newItems);
                    KVStorage.put(STORE_KEY_PACKAGE_INFOS, list);
                    return 0;
                }
            }
        }
        // Reached when no name matches; the list is written back as read and 0 is still returned,
        // so callers cannot tell a miss from a success.
        KVStorage.put(STORE_KEY_PACKAGE_INFOS, list);
        return 0;

    }


    @Override
    public int updatePackageName(String oldName, String newName) {
        List<PofInfo> list = (List<PofInfo>)KVStorage.get(STORE_KEY_PACKAGE_INFOS, null);
        int size = 0;
        if (list != null) {
            size  = list.size();
        }
        if (size > 0) {
            // find the package by name
            for (int i = 0; i < size; i++) {
                PofInfo temp =  list.get(i);
                // Only the first package named oldName is renamed; newName is not checked against
                // existing names.
                if (oldName.equals(temp.name)) {
                    temp.name = newName;
                    KVStorage.put(STORE_KEY_PACKAGE_INFOS, list);
                    return 0;
                }
            }
        }
        KVStorage.put(STORE_KEY_PACKAGE_INFOS, list);
        return 0;
    }

    @Override
    public int deletePackageFile(String packageName, int index) {
        List<PofInfo> list = (List<PofInfo>)KVStorage.get(STORE_KEY_PACKAGE_INFOS, null);
        int size = 0;
        if (list != null) {
            size  = list.size();
        }
        if (size > 0) {
            // find the package by name
            for (int i = 0; i < size; i++) {
                PofInfo temp =  list.get(i);
                if (packageName.equals(temp.name)) {
                    // index addresses an item inside the package, not a package; an index outside
                    // 0..size-1 throws from List.remove and nothing is written.
                    temp.packageInfoList.remove(index);
                    KVStorage.put(STORE_KEY_PACKAGE_INFOS, list);
                    return 0;
                }
            }
        }
        KVStorage.put(STORE_KEY_PACKAGE_INFOS, list);
        return 0;
    }

    @Override
    public void syncPackageFiles() {

    }

    @Override
    public List<PofInfo> getPackageFileList() {
        // Yields whatever KVStorage returns for the key, with null as the default when nothing is
        // stored.
        return (List<PofInfo>)KVStorage.get(STORE_KEY_PACKAGE_INFOS, null);
    }

    @Override
    public boolean isFileExist(String packageName) {
        boolean result = false;

        // A null or empty name returns false without reading storage.
        if (TextUtils.isEmpty(packageName)) {
            Log.d(TAG, "check file failed, param is empty. voiceName:" + packageName);
            return result;
        }

        List<PofInfo> list = (List<PofInfo>)KVStorage.get(STORE_KEY_PACKAGE_INFOS, null);
        int size = 0;
        if (list != null) {
            size  = list.size();
        }
        // No stored list and an empty one both count as size 0 and return false.
        if (size == 0) {
            Log.d(TAG, "check file failed, list is empty. voiceName:" + packageName);
            return result;
        }

        for (int i = 0; i < size; i++) {
            PofInfo info =  list.get(i);
            if (packageName.equals(info.name)) {
                result = true;
                break;
            }
        }

        return result;
    }

    @Override
    public void deletePackageFile(int index) {

        List<PofInfo> list = (List<PofInfo>)KVStorage.get(STORE_KEY_PACKAGE_INFOS, null);
        int size = 0;
        if (list != null) {
            size  = list.size();
        }
        if (size == 0) {
            Log.d(TAG, "delete voice file failed, list is empty. index:" + index);
            return;
        }

        // Only an index in 0..size-1 removes an entry and writes back; any other index only logs.
        if (index >= 0 && index < size) {
            list.remove(index);
            KVStorage.put(STORE_KEY_PACKAGE_INFOS, list);
        } else {
            Log.d(TAG, "delete voice file failed, param is empty. index:" + index);
        }
    }

    @Override
    public void deletePackageFile(String packageName) {

        if (TextUtils.isEmpty(packageName)) {
            Log.d(TAG, "delete voice file failed, param is empty. voiceName:" + packageName);
            return;
        }

        List<PofInfo> list = (List<PofInfo>)KVStorage.get(STORE_KEY_PACKAGE_INFOS, null);
        int size = 0;
        if (list != null) {
            size  = list.size();
        }
        if (size == 0) {
            Log.d(TAG, "delete voice file failed, list is empty. voiceName:" + packageName);
            return;
        }

        for (int i = 0; i < size; i++) {
            PofInfo info =  list.get(i);
            if (packageName.equals(info.name)) {
                // break ends the loop right after the removal, so at most one package is deleted
                // and the old size is not used to index the shortened list.
                list.remove(info);
                break;
            }
        }

        // Written back even when no name matched.
        KVStorage.put(STORE_KEY_PACKAGE_INFOS, list);
    }

    @Override
    public String getPackageDir() {
        return packageDir;
    }


}
