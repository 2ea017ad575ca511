/*
 * Sends attribution and analytics events to one of three reporting libraries (TurboAgent,
 * GDTAction/ActionUtils, AppLog/GameReportHelper), chosen by the BaseInfo platformChannel string.
 * A null channel makes every reporting method return before it reports anything. applicationInit
 * sets up GDTAction for every channel. init takes its BaseInfo as an argument, but the event
 * methods read the shared BaseInfo from ControlCenter on each call, so both must carry the same
 * channel. init must run before the kuaishou and juliang events are reported.
 */
package com.belnotec.yegameSdk.yegame.impl;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.belnotec.yegameSdk.yegame.SDKTools;
import com.belnotec.yegameSdk.yegame.log.LogUtil;
import com.belnotec.yegameSdk.yegame.param.PayParams;
import com.kwai.monitor.log.OAIDListener;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.sdk.inner.base.BaseInfo;
import com.sdk.inner.platform.ControlCenter;

public class UploadInfoManager {
    /**
     * Created lazily on the first getInstance call, and the same object is reused after that.
     */
    private static UploadInfoManager instance = null;
    private UploadInfoManager(){}

    public static UploadInfoManager getInstance(){
        if (instance==null){
            instance=new UploadInfoManager();
        }
        return instance;
    }

    /**
     * These keys are matched case-sensitively with equals against platformChannel. The channel
     * values differ, so at most one channel branch in a method can match.
     */
    public String juliang = "juliang";
    public String asgardstudio = "asgardstudio";
    public String gdt = "gdt";
    public String kuaishou = "kuaishou";

    /**
     * GDTAction is initialized whatever the channel is, with ids read from meta-data under
     * gdt_actionId and gdt_actionkey. This is why init returns early for the gdt channel.
     */
    public void applicationInit(Context context){
        Log.i("MergeSDK", "applicationInit===========");
        GDTAction.init(context, SDKTools.getMetaData(context,"gdt_actionId"),SDKTools.getMetaData(context,"gdt_actionkey"));
    }

    /**
     * For kuaishou, app activation is reported only when the OAID listener fires, not when
     * TurboAgent.init runs. For juliang, the user id is set before AppLog.init so the first
     * reports carry it.
     */
    public void init(final Context context, BaseInfo info){
        LogUtil.i("uploadmanager init "+info.platformChannel);
        // The channel comes from the argument here, not from ControlCenter as in the event
        // methods.
        if (info.platformChannel==null)return;
        if (info.platformChannel.equals(kuaishou)){
            TurboConfig turboConfig = TurboConfig.TurboConfigBuilder.create(context)
                    .setAppId(SDKTools.getMetaData(context, "kuaishou_appid"))
                    .setAppName(SDKTools.getMetaData(context, "kuaishou_appname"))
                    .setAppChannel(info.gChannel)
                    .setEnableDebug(true)
                    .build();
            TurboAgent.init(turboConfig);

            // The OAID callback is where TurboAgent.onAppActive is sent, so activation waits until
            // an OAID is available.
            TurboAgent.registerOAIDListener(context, new OAIDListener() {
                @Override
                public void OnOAIDValid(String oaid) {
                    LogUtil.i("the kuaishou oaid is:"+oaid);
                    TurboAgent.onAppActive();
                }
            });
        }

        // GDTAction was already initialized in applicationInit, so gdt needs no further setup
        // here.
        if (info.platformChannel.equals(gdt)){
            return;
        }

        if (info.platformChannel.equals(juliang)){
            String juliangAppId = SDKTools.getMetaData(context, "juliang_appid");
            LogUtil.i("juliang:"+juliangAppId);
            // Reads the same meta-data key that was logged just above, with gChannel as the
            // channel. The config is final because the OAID observer reuses it.
            final InitConfig config = new InitConfig(SDKTools.getMetaData(context, "juliang_appid"), info.gChannel);
            config.setUriConfig(0);
            config.setAutoStart(true);
            config.setEnablePlay(true);
            LogUtil.i("the client uuid is "+info.UUID);
            AppLog.setUserUniqueID(info.UUID);
            AppLog.init(context, config);
            LogUtil.i("juliang: init success");
            // When a non-null OAID loads, AppLog.init runs a second time with the same config. A
            // null OAID is only logged.
            AppLog.setOaidObserver(new IOaidObserver() {
                @Override
                public void onOaidLoaded(Oaid oaid) {
                    if (oaid!=null){
                        AppLog.init(context,config);
                    }else{
                        LogUtil.i("oaid is null");
                    }
                }
            });
        }
    }



    /**
     * kuaishou calls onRegister, gdt logs a REGISTER action and returns, and juliang reports a
     * registration with the label "platform" and success set to true.
     */
    public void register(){
        BaseInfo info = ControlCenter.getInstance().getBaseInfo();
        LogUtil.i("uploadmanager register:"+ControlCenter.getInstance().getBaseInfo().platformChannel);
        if (info.platformChannel==null)return;
        if (info.platformChannel.equals(kuaishou)){
            TurboAgent.onRegister();
        }

        // From here on, the channel is fetched again from ControlCenter instead of from the local
        // info.
        if (ControlCenter.getInstance().getBaseInfo().platformChannel.equals(gdt)){
            GDTAction.logAction("REGISTER");
            return;
        }

        if (ControlCenter.getInstance().getBaseInfo().platformChannel.equals(juliang)){
            GameReportHelper.onEventRegister("platform",true);
        }

    }

    /**
     * The kuaishou channel reports nothing on login. The juliang branch logs AppLog's ssid, did
     * and iid before it reports the login event.
     */
    public void login(){
        LogUtil.i("uploadmanager login:"+ControlCenter.getInstance().getBaseInfo().platformChannel);
        if (ControlCenter.getInstance().getBaseInfo().platformChannel==null)return;
        if (ControlCenter.getInstance().getBaseInfo().platformChannel.equals(gdt)){
            ActionUtils.onLogin("LOGIN",true);
            return;
        }

        if (ControlCenter.getInstance().getBaseInfo().platformChannel.equals(juliang)){

            LogUtil.i(AppLog.getSsid()+"======:getSsid");
            LogUtil.i(AppLog.getDid()+"======:getDid");
            LogUtil.i(AppLog.getIid()+"======:getIid");

            GameReportHelper.onEventLogin("login",true);
        }
    }

    public void levelUp(String dataType, String serverId, String serverName, String roleId, String roleName, String roleLevel, String payLevel, String extendstr){
        if (ControlCenter.getInstance().getBaseInfo().platformChannel==null)return;
        if (ControlCenter.getInstance().getBaseInfo().platformChannel.equals(gdt)){
            return;
        }
        if (ControlCenter.getInstance().getBaseInfo().platformChannel.equals(juliang)){

        }
    }

    /**
     * Only juliang reports, and it uses a fixed event label. None of the role arguments are passed
     * on.
     */
    public void createRole(String dataType, String serverId, String serverName, String roleId, String roleName, String roleLevel, String payLevel, String extendstr){
        if (ControlCenter.getInstance().getBaseInfo().platformChannel==null)return;
        if (ControlCenter.getInstance().getBaseInfo().platformChannel.equals(gdt)){
            return;
        }
        if (ControlCenter.getInstance().getBaseInfo().platformChannel.equals(juliang)){
            GameReportHelper.onEventCreateGameRole("onEventCreateGameRole");
        }
    }



    /**
     * Kuaishou gets the price as it is. gdt and juliang both report a quantity of 1 with a fixed
     * content type and currency label. The final log runs for every non-null channel.
     */
    public void pay(PayParams payParams){
        if (ControlCenter.getInstance().getBaseInfo().platformChannel==null)return;
        if (ControlCenter.getInstance().getBaseInfo().platformChannel.equals(kuaishou)){
            TurboAgent.onPay(payParams.getPrice());
        }
        if (ControlCenter.getInstance().getBaseInfo().platformChannel.equals(gdt)){
            LogUtil.i("upload "+payParams);
            // The (int) cast drops any fractional part: a price of 6.9 is reported as 6.
            ActionUtils.onPurchase("PURCHASE",payParams.getProductName(), payParams.getProductID(), 1,"platform","CNY",(int)payParams.getPrice(),true);
        }else if (ControlCenter.getInstance().getBaseInfo().platformChannel.equals(juliang)){
            GameReportHelper.onEventPurchase("gift",payParams.getProductName(),payParams.getProductID(),1,"platform","rmb",true,(int) payParams.getPrice());
        }
        LogUtil.i("uploadmanager pay +"+payParams);
    }

    /**
     * gdt logs START_APP on every resume, not only on the first launch.
     */
    public void onResume(final Context context){
        LogUtil.i("onResume=================");
        if (ControlCenter.getInstance().getBaseInfo().platformChannel==null)return;
        if (ControlCenter.getInstance().getBaseInfo().platformChannel.equals(kuaishou)){
            // The context is cast to Activity, so for kuaishou callers must pass an Activity, or a
            // ClassCastException is thrown.
            TurboAgent.onPageResume((Activity) context);
        }
        // Returning here keeps gdt out of the juliang branch below.
        if (ControlCenter.getInstance().getBaseInfo().platformChannel.equals(gdt)){
            GDTAction.logAction("START_APP");
            return;
        }

        if (ControlCenter.getInstance().getBaseInfo().platformChannel.equals(juliang)){
            AppLog.onResume(context);
        }

    }

    /**
     * Mirrors onResume: kuaishou also casts the context to Activity, gdt reports nothing, and
     * juliang forwards the pause to AppLog.
     */
    public void onPause(Context context){
        LogUtil.i("onPause=================");
        if (ControlCenter.getInstance().getBaseInfo().platformChannel==null)return;
        if (ControlCenter.getInstance().getBaseInfo().platformChannel.equals(kuaishou)){
            TurboAgent.onPagePause((Activity) context);
        }

        if (ControlCenter.getInstance().getBaseInfo().platformChannel.equals(gdt)){
            return;
        }

        if (ControlCenter.getInstance().getBaseInfo().platformChannel.equals(juliang)){
            AppLog.onPause(context);
        }
    }


}
