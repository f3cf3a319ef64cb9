/*
 * Collects the signing certificates of installed packages and turns them into Base64 text and hex
 * digests for display. getAppSignature does all the per-package work. getAllAppSignatures,
 * getCategoryAppSignatures and the store and game-center lists pass package names into it and keep
 * only results whose hasSignature flag is set. generateSignatureReport runs the game-center list,
 * then the app-store list, and prints each remaining entry's name, package and SHA-256. No state
 * is kept between calls; each call reads the package manager afresh.
 */
package com.hb.adcore.utils.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用签名获取工具类
 * 获取应用的签名信息，用于显示
 */
public class AppSignatureHelper {
    
    private static final String TAG = "AppSignatureHelper";
    
    /**
     * 应用签名信息模型
     */
    public static class AppSignatureInfo {
        /**
         * Result of one lookup. Each field keeps its default unless getAppSignature fills it, so a
         * failed lookup has appName null, versionCode 0 and hasSignature false.
         */
        public String packageName;
        public String appName;
        public String versionName;
        public int versionCode;
        /**
         * Base64 of each certificate, in the order the package manager returned them.
         * signatureHashes holds the MD5 hex of the same certificate at the same index.
         */
        public String[] signatures;
        public String[] signatureHashes;
        /**
         * Written once per certificate in the loop, so with several certificates these two hold
         * the digests of the last one.
         */
        public String sha1Hash;
        public String sha256Hash;
        /**
         * Set to true only when at least one certificate was read; error is set only on the
         * exception paths.
         */
        public boolean hasSignature = false;
        public String error;
        
        /**
         * Gives callers a non-null array, which is empty when no certificates were read.
         */
        public String[] getSignatureArray() {
            return signatures != null ? signatures : new String[0];
        }
        
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("应用: ").append(appName).append(" (").append(packageName).append(")\n");
            sb.append("版本: ").append(versionName).append(" (").append(versionCode).append(")\n");
            
            // Only the first Base64 certificate is printed, even when several exist. Null digests,
            // which getSignatureHash returns for an unsupported algorithm, are left out.
            if (hasSignature) {
                if (signatures != null && signatures.length > 0) {
                    sb.append("签名数量: ").append(signatures.length).append("\n");
                    sb.append("Base64签名: ").append(signatures[0]).append("\n");
                }
                if (sha1Hash != null) {
                    sb.append("SHA1: ").append(sha1Hash).append("\n");
                }
                if (sha256Hash != null) {
                    sb.append("SHA256: ").append(sha256Hash).append("\n");
                }
            } else {
                sb.append("签名: 无或获取失败\n");
                if (error != null) {
                    sb.append("错误: ").append(error).append("\n");
                }
            }
            
            return sb.toString();
        }
    }
    
    /**
     * 获取所有已安装应用的签名信息
     */
    public static List<AppSignatureInfo> getAllAppSignatures(Context context) {
        List<AppSignatureInfo> appSignatures = new ArrayList<>();
        PackageManager pm = context.getPackageManager();

        // GET_META_DATA is enough for the system-flag check; signatures are fetched per package
        // inside getAppSignature.
        List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_META_DATA);

        for (PackageInfo packageInfo : packages) {
            // 跳过系统应用
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }

            // Each package is looked up a second time with GET_SIGNATURES. Packages that fail or
            // carry no certificate are dropped, so the list holds only signed non-system packages.
            AppSignatureInfo appSignature = getAppSignature(context, packageInfo.packageName);
            if (appSignature.hasSignature) {
                appSignatures.add(appSignature);
            }
        }

        return appSignatures;
    }
    
    /**
     * 获取指定应用的签名信息
     */
    public static AppSignatureInfo getAppSignature(Context context, String packageName) {
        AppSignatureInfo result = new AppSignatureInfo();
        result.packageName = packageName;

        try {
            // NameNotFoundException for an absent package, and any other exception, is caught
            // below. So this method does not throw, and it returns a result that carries at least
            // packageName.
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

            // The label and version are read before the signature check, so they are filled even
            // when no certificate is found.
            result.appName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
            result.versionName = packageInfo.versionName;
            result.versionCode = packageInfo.versionCode;

            // 获取签名信息
            if (packageInfo.signatures != null && packageInfo.signatures.length > 0) {
                // Both lists grow in step, so index i of signatures and of signatureHashes
                // describes the same certificate.
                List<String> signatureList = new ArrayList<>();
                List<String> hashList = new ArrayList<>();

                for (Signature signature : packageInfo.signatures) {
                    // 获取Base64编码的签名
                    signatureList.add(Base64.encodeToString(signature.toByteArray(), Base64.NO_WRAP));

                    // 获取签名的MD5哈希
                    hashList.add(getSignatureHash(signature.toByteArray(), "MD5"));

                    // 获取SHA1和SHA256
                    result.sha1Hash = getSignatureHash(signature.toByteArray(), "SHA-1");
                    result.sha256Hash = getSignatureHash(signature.toByteArray(), "SHA-256");
                }

                result.signatures = signatureList.toArray(new String[0]);
                result.signatureHashes = hashList.toArray(new String[0]);
                result.hasSignature = true;
            }

        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Package not found: " + packageName);
            result.error = "Package not found";
        } catch (Exception e) {
            Log.e(TAG, "Error getting signature for " + packageName + ": " + e.getMessage());
            result.error = e.getMessage();
        }

        return result;
    }
    
    /**
     * 获取应用商店应用的签名信息
     */
    public static List<AppSignatureInfo> getAppStoreSignatures(Context context) {
        // Only the installed, signed ones among these survive, in this order.
        String[] appStorePackages = {
                "com.android.vending",           // Google Play
                "com.huawei.appmarket",          // 华为应用市场
                "com.xiaomi.market",             // 小米应用市场
                "com.tencent.android.qqdownloader", // 应用宝
                "com.qihoo.appstore",            // 360手机助手
                "com.baidu.appsearch",           // 百度手机助手
                "com.wandoujia.phoenix2"         // 豌豆荚
        };

        return getCategoryAppSignatures(context, appStorePackages);
    }
    
    /**
     * 获取游戏中心应用的签名信息
     */
    public static List<AppSignatureInfo> getGameCenterSignatures(Context context) {
        // Passed on as a fixed list; the result keeps this order.
        String[] gameCenterPackages = {
                "com.tencent.tmgp.sgame",        // 王者荣耀
                "com.netease.game",              // 网易游戏中心
                "com.xiaomi.gamecenter",         // 小米游戏中心
                "com.oppo.game",                 // OPPO游戏中心
                "com.vivo.game",                 // vivo游戏中心
                "com.huawei.gamebox",            // 华为游戏中心
                "com.heytap.game",               // OPPO新游戏中心
                "com.sec.android.app.gamehub"    // 三星游戏中心
        };

        return getCategoryAppSignatures(context, gameCenterPackages);
    }
    
    /**
     * 获取分类应用的签名信息
     */
    public static List<AppSignatureInfo> getCategoryAppSignatures(Context context, String[] packageNames) {
        // Keeps the order of packageNames. Names that are not installed or unsigned are skipped
        // silently, so an empty array, or no matches, gives an empty list.
        List<AppSignatureInfo> signatures = new ArrayList<>();

        for (String packageName : packageNames) {
            AppSignatureInfo signature = getAppSignature(context, packageName);
            if (signature.hasSignature) {
                signatures.add(signature);
            }
        }

        return signatures;
    }
    
    /**
     * 生成应用签名报告
     */
    public static String generateSignatureReport(Context context) {
        StringBuilder report = new StringBuilder();

        report.append("=== 应用签名检测报告 ===\n\n");

        // 1. 游戏中心应用
        report.append("🎮 游戏中心应用:\n");
        // The game-center section comes first. A section with no matching package prints only its
        // heading.
        List<AppSignatureInfo> gameSignatures = getGameCenterSignatures(context);
        for (AppSignatureInfo sig : gameSignatures) {
            report.append("• ").append(sig.appName).append(" (").append(sig.packageName).append(")\n");
            // An entry with a null SHA-256 still gets its name line and a blank line.
            if (sig.sha256Hash != null) {
                report.append("  SHA256: ").append(sig.sha256Hash).append("\n");
            }
            report.append("\n");
        }

        // 2. 应用商店
        report.append("🛍️ 应用商店:\n");
        List<AppSignatureInfo> storeSignatures = getAppStoreSignatures(context);
        for (AppSignatureInfo sig : storeSignatures) {
            report.append("• ").append(sig.appName).append(" (").append(sig.packageName).append(")\n");
            if (sig.sha256Hash != null) {
                report.append("  SHA256: ").append(sig.sha256Hash).append("\n");
            }
            report.append("\n");
        }

        return report.toString();
    }
    
    /**
     * 获取签名的哈希值
     */
    private static String getSignatureHash(byte[] signature, String algorithm) {
        try {
            // Algorithm names are standard MessageDigest names, here MD5, SHA-1 and SHA-256.
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] hashBytes = digest.digest(signature);

            StringBuilder hexString = new StringBuilder();
            for (byte b : hashBytes) {
                // Masking with 0xff turns the signed byte into 0 to 255 before formatting. Byte -1
                // gives 255, written ff; byte 10 gives a, padded below to 0a, so each byte yields
                // exactly two characters.
                String hex = Integer.toHexString(0xff & b);
                if (hex.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(hex);
            }

            // Upper-case hex with no separators; for example, the 32 bytes of a SHA-256 digest
            // become 64 characters.
            return hexString.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            // The caller stores null, and the printing code skips null digests.
            Log.e(TAG, "Hash algorithm not supported: " + algorithm);
            return null;
        }
    }
}
