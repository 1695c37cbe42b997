/*
 * createSign reads the token from BaseManager's callback, using "" when the callback or token is
 * missing, and stamps the current time in milliseconds. It then signs token and timestamp with
 * MD5Utils. getEncryValue serializes that map with Gson, DES-encrypts it and Base64-encodes the
 * result without line breaks. Each call takes a fresh timestamp, so two calls give different
 * values.
 */
package com.dallevel.module_base.retrofit;

import android.util.Base64;

import com.dallevel.module_base.BaseManager;
import com.dallevel.module_base.BaseModuleCallBack;
import com.dallevel.module_base.utils.MD5Utils;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * The request-signing values handed to the H5 page, plain (createSign) and DES-encrypted
 * (getEncryValue).
 */
public class Des {
    private static final String SIGN_SECRET = "module_base_sign";
    private static final String DES_KEY = "dallevel";

    /**
     * timestamp, token and sign = md5(token + timestamp + secret).
     */
    public static Map<String, String> createSign() {
        BaseModuleCallBack callBack = BaseManager.INSTANCE.getCallBack();
        String token = callBack != null && callBack.getToken() != null ? callBack.getToken() : "";
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, String> sign = new HashMap<>();
        sign.put("timestamp", timestamp);
        sign.put("token", token);
        // Token abc at time 1000 signs the string "abc1000module_base_sign".
        sign.put("sign", MD5Utils.strToMd5By32(token + timestamp + SIGN_SECRET));
        return sign;
    }

    /**
     * The JSON of createSign, DES-encrypted with the module's key and Base64-encoded.
     */
    public static String getEncryValue() {
        try {
            // ECB needs no IV, and PKCS5 padding pads the JSON to a multiple of 8 bytes.
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // DESKeySpec needs at least 8 key bytes and uses only the first 8.
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8))));
            byte[] json = new Gson().toJson(createSign()).getBytes(StandardCharsets.UTF_8);
            return Base64.encodeToString(cipher.doFinal(json), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any crypto failure becomes an unchecked exception, so callers have nothing checked
            // to catch.
            throw new IllegalStateException("DES unavailable", e);
        }
    }
}
