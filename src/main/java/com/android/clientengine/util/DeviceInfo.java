/*
 * Reads device facts through Android system services and static environment calls, and returns
 * each one as a plain value. The facts cover storage, memory, telephony, display, network,
 * app-package and contact details. Every method is static and stands alone. Several methods store
 * their system-service manager in shared static fields, which later calls overwrite or, in
 * getAvailableMemory, reuse. Storage sizes are block size times block count from StatFs. The size
 * methods return -1 when external storage is not mounted or an extra card can't be told apart from
 * it. Contact lookup reads a row from a caller's cursor, then runs a second query for that
 * contact's phone numbers.
 */
package com.android.clientengine.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * The shared manager fields hold whatever the most recent method stored, so they carry no state a
 * caller can rely on between calls.
 */
public class DeviceInfo {

    /**
     * Returned by the size methods in place of a byte count when the storage can't be measured,
     * since -1 can never be a real size.
     */
    private static final int INVALID_VALUE = -1;
    // Activity管理
    private static ActivityManager activityManager;
    // 内存
    private static ActivityManager.MemoryInfo memoryInfo;
    // WIFI管理
    private static WifiManager wifiManager;
    // 电话管理
    private static TelephonyManager telephonyManager;

    /**
     * 获取包名
     */
    public static String getPackageName(Context context) {
        String packageName = context.getPackageName();
        return packageName;
    }

    /**
     * 判断SD卡是否存在
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取所有运行的应用程序
     */
    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(Context context) {
        // Also stores the manager in the shared field, which getAvailableMemory later reuses
        // instead of fetching its own.
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        return appProcesses;
    }

    /**
     * 运行应用的个数
     */
    public static int getRunningAppCount(Context context) {
        // Delegates the lookup, so it also refreshes the shared activityManager field.
        List<ActivityManager.RunningAppProcessInfo> list = getRunningAppProcesses(context);
        return list.size();
    }

    /**
     * 获取Data目录路径
     */
    public static String getDataDirectoryPath() {
        File file = Environment.getDataDirectory();
        // Yields null rather than a path when the directory does not exist. getExternalStoragePath
        // follows the same rule.
        return file.exists() ? file.getPath() : null;
    }

    /**
     * 获取外部存储的路径
     */
    public static String getExternalStoragePath() {
        File file = Environment.getExternalStorageDirectory();
        return file.exists() ? file.getPath() : null;
    }

    /**
     * 获取总内存
     * 
     * @return bytes of RAM size
     */
    @SuppressLint("NewApi")
    public static long getTotalMemory(Context context) {
        long ramSize = 0;
        // From Jelly Bean on, MemoryInfo.totalMem gives the total directly. Older releases fall
        // back to parsing /proc/meminfo.
        if (getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
            activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            ramSize = memoryInfo.totalMem;
        } else {
            ramSize = 0;
            try {
                FileReader memFileReader = new FileReader("/proc/meminfo");
                BufferedReader memBufReader = new BufferedReader(memFileReader, 8192);
                // Only the first line is read and split on runs of whitespace, and field 1 is
                // taken as kilobytes. For a line like "MemTotal: 2048000 kB", field 1 is 2048000,
                // and times 1024 that gives 2097152000 bytes.
                String line = memBufReader.readLine();
                if (line != null) {
                    String[] totalMemoryDesArray = line.split("\\s+");
                    if (totalMemoryDesArray.length >= 2) {
                        String totalMemSize = totalMemoryDesArray[1];
                        if (totalMemSize != null) {
                            ramSize = Long.parseLong(totalMemSize) * 1024;
                        }
                    }
                }
                memBufReader.close();
            } catch (IOException ex) {
                // A read failure reports 0, the same value as a missing first line or one with
                // fewer than two fields.
                ramSize = 0;
            }
        }
        return ramSize;
    }

    /**
     * 获取可用内存
     * 
     * @return availMem
     */
    public static long getAvailableMemory(Context context) {
        // Reuses a manager cached by any earlier call in this class, so the context is only used
        // when none is cached yet.
        if (activityManager == null) {
            activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        }
        // A fresh MemoryInfo is filled on every call, so the result reflects memory at the moment
        // of the call.
        memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long availMem = memoryInfo.availMem;
        return availMem;
    }

    /**
     * 获取内部存储总大小
     */
    public static long getDataTotalSize() {
        String path = Environment.getDataDirectory().getPath();
        StatFs statFs = new StatFs(path);

        long blockSize = statFs.getBlockSize();
        long totalBlocks = statFs.getBlockCount();

        // Both factors are longs before multiplying, so the product does not overflow int. For
        // example, 4096-byte blocks times 1,000,000 blocks gives 4,096,000,000 bytes.
        long totalSize = blockSize * totalBlocks;
        return totalSize;
    }

    /**
     * 获取内部存储可用大小
     */
    public static long getDataAvailableSize() {
        String path = Environment.getDataDirectory().getPath();
        StatFs statFs = new StatFs(path);

        long blockSize = statFs.getBlockSize();
        // Counts only the blocks available to applications, which StatFs reports apart from the
        // total free blocks.
        long availableBlocks = statFs.getAvailableBlocks();

        long availableSize = blockSize * availableBlocks;
        return availableSize;
    }

    /**
     * 外部存储总大小
     */
    public static long getExternalTotalSize() {
        // sdcard是否存在
        if (!isSdCardMounted()) {
            // Returns -1 without querying StatFs when external storage is not mounted.
            return INVALID_VALUE;
        }

        String path = Environment.getExternalStorageDirectory().getPath();
        StatFs statFs = new StatFs(path);

        long blockSize = statFs.getBlockSize();
        long totalBlocks = statFs.getBlockCount();

        long totalSize = blockSize * totalBlocks;
        return totalSize;
    }

    /**
     * 外部存储可用大小
     */
    public static long getExternalAvailableSize() {
        // sdcard是否存在
        if (!isSdCardMounted()) {
            return INVALID_VALUE;
        }

        String path = Environment.getExternalStorageDirectory().getPath();
        StatFs statFs = new StatFs(path);

        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();

        long availableSize = blockSize * availableBlocks;
        return availableSize;
    }

    /**
     * 外置扩展卡总大小
     */
    public static long getExternalSdTotalSize() {
        // sdcard是否存在
        if (!isSdCardMounted()) {
            return INVALID_VALUE;
        }

        String path = Environment.getExternalStorageDirectory().getPath();
        // The extra card is looked for only at the fixed external_sd folder under external
        // storage. If that path is absent or not a directory, the result is -1.
        File file = new File(path + "/external_sd");
        if (!file.exists() || !file.isDirectory()) {
            return INVALID_VALUE;
        }

        String externalSdPath = path + "/external_sd";
        StatFs statFs = new StatFs(externalSdPath);
        long blockSize = statFs.getBlockSize();
        long totalBlocks = statFs.getBlockCount();

        long totalSize = blockSize * totalBlocks;
        // 与外部存储大小不同时才视为外置扩展卡
        if (getExternalTotalSize() != INVALID_VALUE && getExternalTotalSize() != totalSize) {
            return totalSize;
        }
        return INVALID_VALUE;
    }

    /**
     * 外置扩展卡可用大小
     */
    public static long getExternalSdAvailableSize() {
        // sdcard是否存在
        if (!isSdCardMounted()) {
            return INVALID_VALUE;
        }

        String path = Environment.getExternalStorageDirectory().getPath();
        File file = new File(path + "/external_sd");
        if (!file.exists() || !file.isDirectory()) {
            return INVALID_VALUE;
        }

        String externalSdPath = path + "/external_sd";
        StatFs statFs = new StatFs(externalSdPath);
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();

        long availableSize = blockSize * availableBlocks;
        // 与外部存储可用大小不同时才视为外置扩展卡
        if (getExternalAvailableSize() != INVALID_VALUE && getExternalAvailableSize() != availableSize) {
            return availableSize;
        }
        return INVALID_VALUE;
    }

    /**
     * 获取设备ID
     */
    public static String getDeviceId(Context context) {
        // Overwrites the shared telephonyManager field on every call, as do getSubscriberId and
        // getPhoneNumber.
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceID = telephonyManager.getDeviceId();
        return deviceID;
    }

    /**
     * 获取用户识别码(IMSI)
     */
    public static String getSubscriberId(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String subscriberID = telephonyManager.getSubscriberId();
        return subscriberID;
    }

    /**
     * 获取app版本名称
     * 
     * @return app的版本名称
     */
    public static String getVersionName(Context context) {
        // Stays null when the package lookup fails. The exception is swallowed without logging,
        // unlike in getVersionCode.
        String versionNumber = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo pkInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionNumber = pkInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionNumber;
    }

    /**
     * 获取app版本Code
     * 
     * @return app版本Code
     */
    public static int getVersionCode(Context context) {
        // Left at 0 when the package lookup fails, after the error is logged.
        int versionCode = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo pkInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = pkInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.infoByContext(context, "版本Code获取失败！" + e.toString());
        }
        return versionCode;
    }

    /**
     * 获取系统SDK版本号
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 是否为真机(非模拟器)
     */
    public static boolean isRealDevice(Context context) {
        // Starts as true and becomes false only on a device id equal to the fixed literal below or
        // on an emulator model name. Any exception, for example one thrown by getDeviceId, leaves
        // the result true.
        boolean flag = true;
        try {
            String deviceId = getDeviceId(context);
            if ((null != deviceId) && deviceId.equals("000000000000000")) {
                flag = false;
            } else {// 判断设备型号
                // Reached whenever the id check does not match, including when the id is null.
                if (Build.MODEL.equals("sdk") || Build.MODEL.equals("google_sdk")) {
                    flag = false;
                }
            }
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * 获取是否连接真机的文字的描述
     * 
     * @return String
     */
    public static String getRealDeviceText(Context context) {
        if (isRealDevice(context)) {
            return "YES";
        } else {
            return "NO";
        }
    }

    /**
     * 获取设备Mac地址
     */
    public static String getMacAddress(Context context) {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }

    /**
     * 获取手机号码
     */
    public static String getPhoneNumber(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The line number may be null, and then null is returned. Otherwise every "+86" in it is
        // removed, so "+86" followed by local digits becomes just the local digits.
        String phoneNumber = telephonyManager.getLine1Number();
        // 去掉号码中的+86
        return (phoneNumber != null) ? (phoneNumber.replace("+86", "")) : null;
    }

    /**
     * 手机屏幕的分辨率宽度
     * 
     * @return 手机的宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Metrics are read fresh from the default display on each call. getScreenHeight and
        // getDisplayWidth do the same.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * 手机屏幕的分辨率高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * 是否连接WiFi
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // True only for an active, connected network of Wi-Fi type. A missing service or no active
        // network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 获取手机屏幕宽度
     * <p>
     * 与getScreenWidth一样
     * </p>
     */
    public static int getDisplayWidth(Context context) {
        WindowManager wmgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wmgr.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * 获取联系人的姓名与电话
     */
    public static String[] getContactInfo(Context context, Cursor cursor) {
        // 取得联系人姓名
        String givenName = null;
        String displayNumber = null;
        // Despite its name, this holds the HAS_PHONE_NUMBER value of the cursor's current row, not
        // a column index. The cursor must already sit on a contact row, and the phone query runs
        // only when this value is positive.
        int hasPhoneNumColIndex = cursor.getInt(cursor.getColumnIndex(PhoneLookup.HAS_PHONE_NUMBER));
        if (hasPhoneNumColIndex > 0) {
            // 联系人id
            int contactIdColIndex = cursor.getColumnIndex(PhoneLookup._ID);
            // 联系人名字
            int displayNameColIndex = cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME);
            String contactId = cursor.getString(contactIdColIndex);
            String name = cursor.getString(displayNameColIndex);
            // A null or empty name is stored as an empty string, so givenName is null only when
            // the contact has no phone number.
            if (TextUtils.isEmpty(name)) {
                givenName = "";
            } else {
                givenName = name;
            }
            // Queries every phone row whose contact id equals the current contact's id.
            Cursor phoneCursor = context.getContentResolver().query(Phone.CONTENT_URI, null,
                    Phone.CONTACT_ID + " = " + contactId, null, null);
            if (phoneCursor.moveToFirst()) {
                // Each row overwrites displayNumber, so the last number wins. For example, rows
                // 111 then 222 return 222.
                while (!phoneCursor.isAfterLast()) {
                    int phoneNumColIndex = phoneCursor.getColumnIndex(Phone.NUMBER);
                    displayNumber = phoneCursor.getString(phoneNumColIndex);
                    phoneCursor.moveToNext();
                }
                if (!phoneCursor.isClosed()) {
                    phoneCursor.close();
                }
            }
        }
        // Both entries are null when the contact has no phone number. The number alone is null
        // when the phone query returns no rows.
        return new String[] { givenName, displayNumber };
    }
}
