/*
 * Runs the start-up of the common SDKs, first recording the first-launch time that LogManager's
 * 3.5-second gate reads. When no OAID is stored yet, it asks SdkOAIDHelper for one and also
 * schedules initSDK after 3 seconds. Start-up therefore proceeds whether the helper answers, fails
 * or never calls back. The isSDKInit flag lets only the first of these calls do the work.
 */
package com.hb.adcore.manager;

import android.text.TextUtils;

import com.hb.adcore.AdCore;
import com.hb.adcore.utils.AdCoreLogUtil;
import com.hb.adcore.utils.AdCoreMmkvUtil;
import com.hb.adcore.utils.common.HandlerUtil;
import com.hcheck.HCheck;

public class SdkInitComManager {

    public static boolean isSDKInit = false;
    private static boolean isHCheck = false;

    //公共SDK初始化
    public static void init(){
        // Written only while the key is still 0, so the stored time stays that of the first init
        // ever run.
        if(AdCoreMmkvUtil.getLong("app_start_time",0L) == 0){
            AdCoreMmkvUtil.setLong("app_start_time",System.currentTimeMillis());
        }
        if(TextUtils.isEmpty(AdCoreMmkvUtil.getString("user_oaid",null))){
            new SdkOAIDHelper(AdCore.getInstance().getAdCoreContext(), new SdkOAIDHelper.OAIDCallback() {
                @Override
                public void onSuccess(String oaid, String aaid, String vaid) {
                    // An OAID made only of zeros and dashes is rejected. A null or empty value
                    // passes isValidId and is stored.
                    if(isValidId(oaid)){
                        AdCoreLogUtil.e("AdCore","oaid------------>"+oaid);
                        AdCoreMmkvUtil.setString("user_oaid",oaid);
                        AdCoreMmkvUtil.setString("user_aaid",aaid);
                        AdCoreMmkvUtil.setString("user_vaid",vaid);
                    }
                    initSDK();
                }
                @Override
                public void onFailure() {
                    initSDK();
                }
            });
            // Fallback in case the helper gives no callback within 3000 ms.
            HandlerUtil.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    initSDK();
                }
            },3000);
        }else{
            initSDK();
        }
    }

    public static void initHCheck(){
        if(isHCheck == false){
            isHCheck = true;
            AdCoreLogUtil.e("AdCore","initHCheck------------>");
            //设备掉包检测SDK初始化
            HCheck.getInstance().init(AdCore.getInstance().getAdCoreContext());
        }
    }

    /**
     * Example: "0000-0000" loses its dashes and zeros, leaving an empty string, so it is invalid;
     * "0a1-b" keeps "a1b" and is valid.
     */
    private static boolean isValidId(String oaid) {
        boolean valid = true;
        if (!TextUtils.isEmpty(oaid)) {
            try {
                String noDashes = oaid.replaceAll("-", "");
                String noDashesOrZeros = noDashes.replaceAll("0", "");
                if (TextUtils.isEmpty(noDashesOrZeros)) {
                    valid = false;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return valid;
    }

    public static void initSDK(){
        if(isSDKInit == false){
            // The flag is set before any work, so the OAID callback and the 3-second fallback
            // cannot both run initialization.
            isSDKInit = true;
            //用户
            HandlerUtil.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    UserManager.getInstance().init(AdCore.getInstance().getAdCoreContext());
                }
            },500);
            //u盟SDK初始化
            SdkUMManager.init(AdCore.getInstance().getAdCoreContext());
            //三方SDK初始化
            ThirdSdkManager.init(AdCore.getInstance().getAdCoreContext());
            //设备掉包检测SDK初始化
            initHCheck();
        }
    }
}
