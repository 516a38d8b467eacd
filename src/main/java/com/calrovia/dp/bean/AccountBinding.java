/*
 * Bean for a third-party login linked to an account. It is read in bulk from a JSON array and
 * written back one object at a time under the same keys.
 */
package com.calrovia.dp.bean;

import com.calrovia.dp.winter.Id;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A third-party login bound to an account.
 */
public class AccountBinding {
    @Id
    public String id;
    public String accountId;
    public int loginType;
    public String openId;
    public String nickname;
    public String accessToken;

    public AccountBinding() {
        super();
    }

    public static List JsonObjecttoAccountBinding(JSONArray jsonArray) {
        List result = new ArrayList();
        // An empty array gives an empty list, and elements keep their array order.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            AccountBinding binding = new AccountBinding();
            binding.id = jsonObject.optString("id");
            binding.accountId = jsonObject.optString("accountId");
            // optInt gives 0 when loginType is missing or is not a number, while the text fields
            // give empty strings.
            binding.loginType = jsonObject.optInt("loginType");
            binding.openId = jsonObject.optString("openId");
            binding.nickname = jsonObject.optString("nickname");
            binding.accessToken = jsonObject.optString("accessToken");
            result.add(binding);
        }
        return result;
    }

    public JSONObject toJsonObject() {
        JSONObject result = null;
        try {
            result = new JSONObject();
            // A null field drops its key from the object instead of writing a JSON null.
            result.put("id", id);
            result.put("accountId", accountId);
            result.put("loginType", loginType);
            result.put("openId", openId);
            result.put("nickname", nickname);
            result.put("accessToken", accessToken);
        } catch (JSONException e) {
            // Any failure returns null, never a half-filled object.
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
