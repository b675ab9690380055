/*
 * Collects device, account and login-channel details into public string fields and turns them into
 * a name-to-value map. The constructor fills what it can from App.myAccount, Build, MyConstants
 * and SharedPreferences. Callers set the rest and then call toMap.
 */
package com.cysalio.bean;

import android.content.SharedPreferences;
import android.os.Build;

import com.cysalio.module.base.App;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.SPUtils;

import java.lang.reflect.Field;
import java.util.HashMap;

public class LoginBean {
    public String model;//string 设备型号
    public String brand;//string 设备厂商信息
    public String mac;//string 设备 MAC地址
    public String imei;//string 设备 IMEI地址

    public String loginToken;

    public String sex;
    public String nickName;//nick name of my account
    public String avatar;//avatar icon of my account

    public String province;
    public String country;
    public String city;

    public String phone;
    public String verifyCode;
    public String loginType;

    public String thirdToken;
    public String thirdType;
    public String idfa;

    public String pushToken;
    public String channelName;
    public String channelToken;

    public LoginBean() {
        // Account fields are copied only when both myAccount and its data exist; otherwise they
        // stay null.
        if (App.myAccount != null && App.myAccount.data != null) {
            loginToken = App.myAccount.data.token;
            nickName = App.myAccount.data.nick;
            avatar = App.myAccount.data.avatar;
        }
        imei = MyConstants.IMEI;
        model = Build.MODEL;
        mac = APPUtils.getMacAddress();
        brand = Build.BRAND;
        SharedPreferences sp = SPUtils.get(App.mContext);
        // Each key has a fallback: login_type becomes "sysToken", and the other three become empty
        // strings when missing.
        loginType = sp.getString("login_type", "sysToken");
        pushToken = sp.getString("message_red_dot", "");
        channelName = sp.getString("other_ty_pe", "");
        channelToken = sp.getString("other_to_ken", "");
    }

    public HashMap<String, String> toMap() {

        // getFields returns only public fields, so each public field here becomes a candidate map
        // key.
        Field[] fields = this.getClass().getFields();
        HashMap<String, String> map = new HashMap<>();
        try {
            for (Field field : fields) {
                Object obj = field.get(this);
                // Null fields are left out of the map. On a reflection error the map built so far
                // is returned.
                if (field.get(this) != null) {
                    map.put(field.getName(), obj.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }


}
