/*
 * Static helpers for the profile, account and sign-in calls. Each one builds a fresh HashMap of
 * parameters and hands it, the endpoint path and the caller's subscriber to the shared
 * RetrofitRequest. The subscriber alone receives the typed result or the failure. Most paths are
 * inline literals rather than ApiService constants, so changing a constant there does not affect
 * these calls.
 */
package com.telrador.garden.login.net.personal;

import android.content.Context;
import android.text.TextUtils;

import com.dallevel.module_base.retrofit.RetrofitRequest;
import com.dallevel.module_base.retrofit.Subscriber;
import com.dallevel.module_base.utils.DeviceUtils;
import com.dallevel.module_base.utils.MD5Utils;
import com.dallevel.module_base.view.energyball.WaterModel;
import com.telrador.garden.api.ApiService;
import com.telrador.garden.login.ui.login.vo.UserVo;
import com.telrador.garden.login.ui.personal.vo.UpdateVo;
import com.telrador.garden.login.ui.signin.vo.SignInNewObj;
import com.telrador.garden.login.ui.signin.vo.SignInVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalNet {

    public static void checkUpdate(Context context, Subscriber<UpdateVo> subscriber) {
        Map<String, Object> params = new HashMap<>();
        // The device IMEI is read through the application context, and it is the only parameter
        // sent with the update check.
        params.put("deviceId", DeviceUtils.getDeviceIMEI(context.getApplicationContext()));

        RetrofitRequest.INSTANCE.sendGetRequest(ApiService.checkUpdate, params, subscriber);
    }

    public static void logout(Subscriber<UserVo> subscriber) {
        // The request is posted with an empty map, so it sends no parameters.
        RetrofitRequest.INSTANCE.sendPostRequest("login/v1/logout", new HashMap<>(), subscriber);
    }

    //修改个人资料
    public static void updateUserInfo(String headUrl, String nickName, int sex, long birthday, Subscriber<Object> subscriber) {

        Map<String, Object> params = new HashMap<>();
        params.put("headUrl", headUrl);//头像
        params.put("nickName", nickName);//名称
        // sex is sent only for the values 1 or 2; for any other value, such as 0, the key is left
        // out entirely.
        if (sex == 1 || sex == 2) {
            params.put("sex", sex);
        }
        // birthday is always sent as a long, even when it is 0.
        params.put("birthday", birthday);//生日

        RetrofitRequest.INSTANCE.sendPostRequest("/user/upUserInfo", params, subscriber);
    }

    //绑定微信
    public static void bindWx(Map<String, String> wxInfo, Subscriber<UserVo> subscriber) {
        Map<String, Object> params = new HashMap<>();

        // Every entry of wxInfo is copied unchanged into the request map.
        params.putAll(wxInfo);

        RetrofitRequest.INSTANCE.sendPostRequest("/login/v1/weixin", params, subscriber);
    }


    //绑定手机号
    public static void bindPhoneNumber(String phone, Subscriber<String> subscriber) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        // This call and bindPhoneNumberAuthCode post to the same path; the second one differs only
        // by the extra code parameter.
        RetrofitRequest.INSTANCE.sendPostRequest("/login/v1/bindingPhone", params, subscriber);
    }

    //绑定手机号 校验验证码
    public static void bindPhoneNumberAuthCode(String phone, String authCode, Subscriber<String> subscriber) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("code", authCode);
        RetrofitRequest.INSTANCE.sendPostRequest("/login/v1/bindingPhone", params, subscriber);
    }


    //发送验证码
    public static void sendMessageCode(String phone, Subscriber<String> subscriber) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // The number is sent under the key phone here, while the binding calls use mobile.
        RetrofitRequest.INSTANCE.sendPostRequest("/login/v1/verification", params, subscriber);
    }

    //重置密码
    public static void resetPsw(String mobile, String oldPwd, String newPwd, int type, String code, Subscriber<Object> subscriber) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);//手机号
        // A null or empty password is left out of the map, and a non-empty one is sent only as its
        // 32-character MD5 hash.
        if (!TextUtils.isEmpty(oldPwd)) {//老密码
            params.put("oldPwd", MD5Utils.strToMd5By32(oldPwd));
        }
        if (!TextUtils.isEmpty(newPwd)) {//新密码
            params.put("newPwd", MD5Utils.strToMd5By32(newPwd));
        }
        params.put("type", type);
        // code is put even when it is null, because HashMap accepts null values.
        params.put("code", code);//验证码
        RetrofitRequest.INSTANCE.sendPostRequest("/login/v1/resetPwd", params, subscriber);
    }

    /**
     * 获取按钮状态
     */
    public static void getButtonState(int type, int flag, Subscriber<Integer> subscriber) {
        Map<String, Object> params = new HashMap<>();
        params.put("type",type);
        params.put("flag",flag);
        RetrofitRequest.INSTANCE.sendPostRequest("/activity/book/getButtonState", params, subscriber);
    }
    /**
     * 获取能量球下落空间
     */
    public static void getEnergyBallSpace(int type,String source,String dialogName,Subscriber<List<WaterModel>> subscriber) {
        Map<String, Object> params = new HashMap<>();
        params.put("showType",type);
        params.put("source",source);
        params.put("dialogName",dialogName);
        RetrofitRequest.INSTANCE.sendPostRequest("/activity/book/showRandomGold", params, subscriber);
    }

    /**
     * 签到
     */
    public static void signIn(Subscriber<SignInVo> subscriber) {
        Map<String, Object> params = new HashMap<>();
        // Sign-in sends an empty parameter map.
        RetrofitRequest.INSTANCE.sendPostRequest("/home/data/v1/task/signV1", params, subscriber);
    }

    /**
     * 签到底部宝箱领取
     */
    public static void getSignInBottomBox(String signType,Subscriber<Object> subscriber) {
        Map<String, Object> params = new HashMap<>();
        params.put("goldType",signType);
        RetrofitRequest.INSTANCE.sendPostRequest("/mcn/signIn/signBoxAward", params, subscriber);
    }

    /**
     * 查询签到信息
     */
    public static void getSignInInfo(Subscriber<SignInNewObj> subscriber) {
        Map<String, Object> params = new HashMap<>();
        // Sent as a GET request with no parameters.
        RetrofitRequest.INSTANCE.sendGetRequest("/mcn/signIn/client/select/info", params, subscriber);
    }
}
