/*
 * Builds app and ad analytics events as JSON records and uploads them to the log endpoints.
 * Records made within 3.5 seconds of the stored app start time are held back in two string sets
 * kept in MMKV. Each upload sends the new record together with every cached record of its kind. On
 * success the sent cached records are removed from the store; on failure they are written back
 * along with the new record. Ad records from sendAdLog and sendAdErrorLog are only cached and go
 * out with the next upload made through sendAdInfoLog.
 */
package com.hb.adcore.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.hb.adcore.AdCore;
import com.hb.adcore.net.model.LogModel;
import com.hb.adcore.utils.AdCoreLogUtil;
import com.hb.adcore.utils.AdCoreMmkvUtil;
import com.hb.adcore.utils.common.AppLogType;
import com.hb.adcore.utils.common.AppUtil;
import com.hb.adcore.utils.common.NetWorkUtils;
import com.hb.adcore.utils.common.PhoneInfoUtil;
import com.hb.adcore.utils.common.SystemUtils;
import com.hb.adcore.utils.common.UserUtil;
import com.hb.common.net.ResultResponseObserver;
import com.hb.common.net.RetrofitManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class LogManager {

    /**
     * Start time in milliseconds. 0 means not loaded yet: the first check fills it from the
     * "app_start_time" key, and it is then kept for the rest of the process.
     */
    public static long appStartTime;
    /**
     * Set on the first successful ad upload in this process, so UserManager.sendNewInfo runs only
     * once per process.
     */
    public static boolean sendEm;

    /**
     * Builds an ad record without eCPM fields and only caches it under "adlog"; it is uploaded
     * with the next ad batch.
     */
    public static void sendAdLog(String eventName,String eventType,String sourceType,String tat,String tid){
        JSONObject jsonObject = toAdJsonObject(eventName,eventType,sourceType,null,null,tat,tid);
        cacheAdLog(AdCore.getInstance().getAdCoreContext(),jsonObject);
    }

    /**
     * Like sendAdLog, but the record also carries aor when that is non-empty. It is cached only.
     */
    public static void sendAdErrorLog(String eventName,String eventType,String sourceType,String aor,String tat,String tid){
        JSONObject jsonObject = toAdJsonObject(eventName,eventType,sourceType,null,aor,tat,tid);
        cacheAdLog(AdCore.getInstance().getAdCoreContext(),jsonObject);
    }

    /**
     * The only ad entry point that can upload. The record carries the eCPM-based fields and passes
     * through the 3.5-second start gate in sendLog.
     */
    public static void sendAdInfoLog(String eventName, String eventType, String sourceType, MediationAdEcpmInfo adEcpmInfo, String tat,String tid) {
        JSONObject jsonObject = toAdJsonObject(eventName,eventType,sourceType,adEcpmInfo,null,tat,tid);
        sendLog(jsonObject);
    }

    public static void sendAppLog(String eventName,String eventType,String sourceType,String value){
        JSONObject jsonObject = toAppJsonObject(eventName,eventType,sourceType,value);
        // "as" records skip the start gate and upload at once, taking any cached app records with
        // them.
        if("as".equals(eventName)){
            sendAppLog(jsonObject);
        }else{
            //本地缓存日志标识时间 - 应用启动时间
            if(appStartTime == 0){
                appStartTime = AdCoreMmkvUtil.getLong("app_start_time",0L);
            }
            //从应用启动到日志生成，时间差小于3500时，不发送，缓存本地，多条日志一起处理
            if(System.currentTimeMillis() - appStartTime < 3500){
                cacheAppLog(jsonObject);
            }else{
                sendAppLog(jsonObject);
            }
        }
    }

    /**
     * Sets the fields common to every ad record. The mediation fields are added only when
     * adEcpmInfo is present, while tat and tid are set in both branches.
     */
    private static JSONObject toAdJsonObject(String eventName,String eventType,String sourceType,MediationAdEcpmInfo adEcpmInfo,String aor,String tat,String tid){
        JSONObject object = new JSONObject();
        object.put("eventName",eventName);
        object.put("eventType",eventType);
        object.put("sourceType",sourceType);
        object.put("createTime",System.currentTimeMillis());
        if(adEcpmInfo != null){
            // fid starts at 15 and each matching check below overwrites it, so the last matching
            // substring wins. An SDK name containing only "gdt" yields 8, and a name that matches
            // none keeps 15.
            object.put("fid",15);
            if(!TextUtils.isEmpty(adEcpmInfo.getSdkName()) && adEcpmInfo.getSdkName().contains("pangle")){
                object.put("fid",15);
            }
            if(!TextUtils.isEmpty(adEcpmInfo.getSdkName()) && adEcpmInfo.getSdkName().contains("gdt")){
                object.put("fid",8);
            }
            if(!TextUtils.isEmpty(adEcpmInfo.getSdkName()) && adEcpmInfo.getSdkName().contains("baidu")){
                object.put("fid",22);
            }
            if(!TextUtils.isEmpty(adEcpmInfo.getSdkName()) && adEcpmInfo.getSdkName().contains("ks")){
                object.put("fid",28);
            }
            if(!TextUtils.isEmpty(adEcpmInfo.getSdkName()) && adEcpmInfo.getSdkName().contains("sigmob")){
                object.put("fid",29);
            }
            object.put("pid",tid);
            try {
                if(!TextUtils.isEmpty(adEcpmInfo.getEcpm())){
                    // The eCPM string is divided by 100 and formatted with three decimals using US
                    // symbols, so the separator is always a dot: "1234" becomes 12.34 and then
                    // "12.340".
                    double price = Double.parseDouble(adEcpmInfo.getEcpm()) / 100;
                    DecimalFormat df = new DecimalFormat("#0.000");
                    DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.US);
                    df.setDecimalFormatSymbols(symbols);
                    String ecpm = df.format(price);
                    object.put("em",ecpm);
                    // Only the first eCPM ever formatted is stored under "em"; the "emm" flag
                    // keeps later values from replacing it.
                    if(!AdCoreMmkvUtil.getBoolean("emm",false)){
                        AdCoreMmkvUtil.setBoolean("emm",true);
                        AdCoreMmkvUtil.setString("em",ecpm);
                    }
                }
            } catch (Exception e) {
                // A non-numeric eCPM ends up here. em is left out of the record, but sid, tat and
                // tid are still added.
                e.printStackTrace();
            }
            object.put("sid",adEcpmInfo.getRequestId());
            object.put("tat",tat);
            object.put("tid",tid);
        }else{
            object.put("tat",tat);
            object.put("tid",tid);
        }
        if(!TextUtils.isEmpty(aor)){
            object.put("aor",aor);
        }
        return object;
    }

    private static JSONObject toAppJsonObject(String eventName,String eventType,String sourceType,String value){
        JSONObject object = new JSONObject();
        object.put("eventName",eventName);
        object.put("eventType",eventType);
        object.put("sourceType",sourceType);
        object.put("createTime",System.currentTimeMillis());
        // eventValue is omitted for null or empty values rather than sent empty.
        if(!TextUtils.isEmpty(value)){
            object.put("eventValue",value);
        }
        return object;
    }

    //缓存广告打点
    private static void cacheAdLog(Context context, JSONObject jsonObject) {
        // Works on a copy of the stored set, adds the record and writes the whole set back.
        // Because it is a set, an identical JSON string is kept once; createTime makes such
        // duplicates rare.
        Set<String> cachedSet = AdCoreMmkvUtil.getList("adlog",null);
        if(cachedSet == null) {
            cachedSet = new HashSet<>();
        }else{
            cachedSet = new HashSet<>(cachedSet);
        }
        cachedSet.add(jsonObject.toJSONString());
        AdCoreMmkvUtil.setList("adlog",cachedSet);
    }

    //缓存应用打点
    private static void cacheAppLog(JSONObject jsonObject) {
        // Same as cacheAdLog, but under the "applog" key.
        Set<String> cachedSet = AdCoreMmkvUtil.getList("applog",null);
        if(cachedSet == null) {
            cachedSet = new HashSet<>();
        }else{
            cachedSet = new HashSet<>(cachedSet);
        }
        cachedSet.add(jsonObject.toJSONString());
        AdCoreMmkvUtil.setList("applog",cachedSet);
    }

    // After a send succeeds, drops the records it sent from the cache under key; those cached while
    // it was on its way stay.
    private static void removeSent(String key, Set<String> sentSet) {
        // Re-reads the store instead of reusing the set captured before sending, so records cached
        // while the request was pending survive. For example, a store of {A,B,C} after sending
        // {A,B} leaves {C}. An empty result deletes the key.
        Set<String> cachedSet = new HashSet<>(AdCoreMmkvUtil.getList(key,new HashSet<>()));
        if(sentSet != null) {
            cachedSet.removeAll(sentSet);
        }
        if(cachedSet.isEmpty()) {
            AdCoreMmkvUtil.remove(key);
        }else{
            AdCoreMmkvUtil.setList(key,cachedSet);
        }
    }

    private static void sendLog(JSONObject jsonObject){
        // Same lazy load and 3,500 ms gate as the app path, applied to ad records that carry eCPM
        // data.
        if(appStartTime == 0){
            appStartTime = AdCoreMmkvUtil.getLong("app_start_time",0L);
        }
        if(System.currentTimeMillis() - appStartTime < 3500){
            cacheAdLog(AdCore.getInstance().getAdCoreContext(),jsonObject);
        }else{
            sendAdLog(AdCore.getInstance().getAdCoreContext(),jsonObject);
        }
    }

    //广告日志
    private static void sendAdLog(Context context, JSONObject jsonObject) {
        // The batch holds the new record first, then every cached ad record parsed back from its
        // JSON string. cachedSet is captured so the callbacks know which records were in this
        // batch.
        JSONArray logJsonArray = new JSONArray();
        logJsonArray.add(jsonObject);
        Set<String> cachedSet = AdCoreMmkvUtil.getList("adlog",null);
        if(cachedSet != null && cachedSet.size() > 0){
            for (String string : cachedSet){
                logJsonArray.add(JSON.parseObject(string));
            }
        }
        // The request body carries app and channel identity plus device and network details, with
        // the batch under logJson.
        HashMap<String,Object> map = new HashMap();
        map.put("appChannel",AdCore.getInstance().getAdCoreConfig().appInfoProvider.appChannel);
        map.put("appVersion",AdCore.getInstance().getAdCoreConfig().appInfoProvider.appVersionName);
        map.put("appPackageName",AdCore.getInstance().getAdCoreConfig().appInfoProvider.packageName);
        map.put("mc",AppUtil.getChannelMc(AdCore.getInstance().getAdCoreContext()));
        map.put("mcsub",AppUtil.getChannelMcSub(AdCore.getInstance().getAdCoreContext()));
        map.put("deviceId",UserUtil.getDeviceId(AdCore.getInstance().getAdCoreContext()));
        map.put("imei",SystemUtils.getImei(AdCore.getInstance().getAdCoreContext()));
        map.put("network",NetWorkUtils.getNetworkState(AdCore.getInstance().getAdCoreContext()));
        map.put("netOperator",NetWorkUtils.getSimOperator(AdCore.getInstance().getAdCoreContext()));
        map.put("uuid_s",UserUtil.getPhoneOpenTimeID());
        map.put("textSize",SystemUtils.getTextSize());
        map.put("logJson",logJsonArray);
        AdCoreLogUtil.e("AdCore","sendAdLog-------------->");
        LogModel.sendAdLog(RetrofitManager.getRequestBody(map))
                .subscribe(new ResultResponseObserver<String>() {
                    @Override
                    public void onSuccessResult(String data) {
                        AdCoreLogUtil.e("AdCore","sendAdLog-onSuccess------------->"+logJsonArray);
                        removeSent("adlog",cachedSet);

                        // Only the first successful ad upload in the process triggers sendNewInfo.
                        if(!sendEm){
                            sendEm=true;
                            UserManager.getInstance().sendNewInfo(AdCore.getInstance().getAdCoreContext(),true);
                        }
                    }
                    @Override
                    public void onFailError(int errorCode, String errorMessage) {
                        AdCoreLogUtil.e("AdCore","sendAdLog-onFailure------------->"+errorCode+errorMessage);
                        // On failure, the set read before the request plus the current record is
                        // written back with what is cached now, so neither the records read for this
                        // batch nor those cached meanwhile are dropped.
                        Set<String> keptSet = null;
                        if(cachedSet == null) {
                            keptSet = new HashSet<>();
                        }else{
                            keptSet = new HashSet<>(cachedSet);
                        }
                        // Example: if the batch read {A}, the new record is N and B was cached
                        // while the request was pending, the store becomes {A,B,N}.
                        keptSet.addAll(AdCoreMmkvUtil.getList("adlog",new HashSet<>()));
                        keptSet.add(jsonObject.toJSONString());
                        AdCoreMmkvUtil.setList("adlog",keptSet);
                    }
                });
    }

    //应用日志
    private static void sendAppLog(JSONObject jsonObject) {
        JSONArray logJsonArray = new JSONArray();
        logJsonArray.add(jsonObject);
        Set<String> cachedSet = AdCoreMmkvUtil.getList("applog",null);
        if(cachedSet != null && cachedSet.size() > 0){
            for (String string : cachedSet){
                logJsonArray.add(JSON.parseObject(string));
            }
        }
        // Each app upload appends a fresh battery-level record. It is built per request and is not
        // written to the cache when the request fails.
        JSONObject batteryObject = new JSONObject();
        batteryObject.put("eventName", AppLogType.pr.getEventName());
        batteryObject.put("eventType","S1");
        batteryObject.put("sourceType","1");
        batteryObject.put("createTime",System.currentTimeMillis());
        batteryObject.put("eventValue", PhoneInfoUtil.getBatteryPercentage(AdCore.getInstance().getAdCoreContext()));
        logJsonArray.add(batteryObject);

        HashMap<String,Object> map = new HashMap();
        map.put("appChannel",AdCore.getInstance().getAdCoreConfig().appInfoProvider.appChannel);
        map.put("appVersion",AdCore.getInstance().getAdCoreConfig().appInfoProvider.appVersionName);
        map.put("appPackageName",AdCore.getInstance().getAdCoreConfig().appInfoProvider.packageName);
        map.put("mc",AppUtil.getChannelMc(AdCore.getInstance().getAdCoreContext()));
        map.put("mcsub",AppUtil.getChannelMcSub(AdCore.getInstance().getAdCoreContext()));
        map.put("deviceBrand", Build.BRAND);
        map.put("deviceModel", Build.MODEL);
        map.put("deviceVersion", Build.VERSION.RELEASE);
        map.put("deviceId",UserUtil.getDeviceId(AdCore.getInstance().getAdCoreContext()));
        map.put("imei",SystemUtils.getImei(AdCore.getInstance().getAdCoreContext()));
        map.put("oaid",AdCoreMmkvUtil.getString("user_oaid",""));
        map.put("androidId",SystemUtils.getAndroidId());
        map.put("network",NetWorkUtils.getNetworkState(AdCore.getInstance().getAdCoreContext()));
        map.put("netOperator",NetWorkUtils.getSimOperator(AdCore.getInstance().getAdCoreContext()));
        map.put("uuid_s",UserUtil.getPhoneOpenTimeID());
        map.put("textSize",SystemUtils.getTextSize());
        map.put("logJson",logJsonArray);
        AdCoreLogUtil.e("AdCore","sendAppLog-------------->");
        LogModel.sendAppLog(RetrofitManager.getRequestBody(map))
                .subscribe(new ResultResponseObserver<String>() {
                    @Override
                    public void onSuccessResult(String data) {
                        AdCoreLogUtil.e("AdCore","sendAppLog-onSuccess------------->"+logJsonArray);
                        // Removes only the cached records that were in this batch; the new record
                        // and the battery record were never cached.
                        removeSent("applog",cachedSet);
                    }
                    @Override
                    public void onFailError(int errorCode, String errorMessage) {
                        AdCoreLogUtil.e("AdCore","sendAppLog-onFailure------------->"+errorCode+errorMessage);
                        Set<String> keptSet = null;
                        if(cachedSet == null) {
                            keptSet = new HashSet<>();
                        }else{
                            keptSet = new HashSet<>(cachedSet);
                        }
                        // Takes the union of the batch read, anything cached meanwhile and the new
                        // record, so a failed upload loses none of them; they go out with the next
                        // app upload.
                        keptSet.addAll(AdCoreMmkvUtil.getList("applog",new HashSet<>()));
                        keptSet.add(jsonObject.toJSONString());
                        AdCoreMmkvUtil.setList("applog",keptSet);
                    }
                });
    }

}
