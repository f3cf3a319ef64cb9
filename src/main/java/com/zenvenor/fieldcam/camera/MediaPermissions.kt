/*
 * Chooses the runtime permissions for reading, and on old devices writing, shared media from the
 * device's API level, building a new read-only list on each call. The branches are checked from
 * the highest level down and only the first match adds entries.
 */
package com.zenvenor.fieldcam.camera

import android.os.Build

/**
 * 统一的媒体权限配置
 */
object MediaPermissions {
    /**
     * 根据系统版本返回需要的权限列表
     * - Android 13+ (API 33): 使用精确媒体权限
     * - Android 10-12 (API 29-32): READ_EXTERNAL_STORAGE
     * - Android 9 及以下 (API 28-): READ_EXTERNAL_STORAGE + WRITE_EXTERNAL_STORAGE
     */
    fun getRequiredPermissions(): List<String> {
        return buildList {
            when {
                // This check must come before the Q check, since API 33 and above would also
                // satisfy that one.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                    // Android 13+：精确图片/视频权限
                    add(android.Manifest.permission.READ_MEDIA_IMAGES)
                    add(android.Manifest.permission.READ_MEDIA_VIDEO)
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                    // Android 10-12：读外部存储
                    add(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                }
                else -> {
                    // Android 9-：读 + 写外部存储
                    add(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }
        }
    }
}
