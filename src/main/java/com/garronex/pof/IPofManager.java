package com.garronex.pof;

import java.util.List;

import org.json.JSONObject;

/**
 * @Description : 包管理器，对外提供增删改查等操作
 */

public interface IPofManager {
    /**
     * 保存包信息
     *
     * @param info
     * @return
     */
    int savePackageFile(PofInfo info);

    /**
     * 更新包信息
     * @param newItems
     * @return
     */
    int updatePackageFile(String packageName, List<JSONObject> newItems);

    /**
     * 更新包名
     * @param oldName
     * @param newName
     * @return
     */
    int updatePackageName(String oldName, String newName);

    /**
     * 删除包
     * @param packageName
     */
    void deletePackageFile(String packageName);

    /**
     * In PofManager this method has an empty body, so calling it changes nothing in storage or in
     * the package directory.
     */
    void syncPackageFiles();

    /**
     * 删除VOF某个item
     * @param packageName
     * @param pos
     * @return
     */
    int deletePackageFile(String packageName, int pos);

    /**
     * 包列表
     *
     * @return
     */
    List<PofInfo> getPackageFileList();

    /**
     * 校验包是否存在
     *
     * @param packageName
     * @return
     */
    boolean isFileExist(String packageName);

    /**
     * 删除指定包
     *
     * @param index
     */
    void deletePackageFile(int index);

    /**
     * 获取包目录
     *
     * @return
     */
    String getPackageDir();

}
