/*
 * Builds the account section of an upload as JSON. It writes the top-level account fields, then an
 * optional accountBinding array built from each binding's own toJsonObject, then a nested
 * accountProfile holding the three unit settings. Any exception is swallowed, so a partly filled
 * object can be returned.
 */
package com.calrovia.net.request;

import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.AccountBinding;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户帐户上传请求接口实现
 */
public class AccountRequest {

	public JSONObject toJsonObject(Account account, List accountbindingList) {

		JSONObject rootjson = new JSONObject();

        JSONObject jsonobject = new JSONObject();
        try {
            // A null field leaves its key out, because org.json's put with a null value removes
            // the key.
            rootjson.put("id", account.id == null ? null : account.id);
            rootjson.put("app", account.app == null ? null : account.app);
            rootjson.put("carrier", account.carrier == null ? null : account.carrier);
            rootjson.put("username", account.username == null ? null : account.username);
            rootjson.put("password", account.password == null ? null : account.password);
            rootjson.put("email", account.email == null ? null : account.email);
            // A mobile of 0 counts as unset: the ternary yields null, so no mobile key is written.
            rootjson.put("mobile", account.mobile == 0 ? null : account.mobile);

            JSONArray jsonarray = new JSONArray();
            // The key appears only for a non-empty list. An element that is not an AccountBinding
            // fails the cast, and the catch then returns the object without accountProfile.
            if (accountbindingList != null && accountbindingList.size() > 0) {// 上传的是账户绑定集合

                for (int i = 0; i < accountbindingList.size(); i++) {

                    jsonarray.put(((AccountBinding) accountbindingList.get(i)).toJsonObject());
                }
                rootjson.put("accountBinding", jsonarray);
            }

            // The unit settings are grouped in their own object and attached under accountProfile.
            jsonobject.put("bpUnit", account.bpUnit);
            jsonobject.put("heightUnit", account.heightUnit);
            jsonobject.put("weightUnit", account.weightUnit);

            rootjson.put("accountProfile", jsonobject);

        } catch (Exception e) {
        }
        return rootjson;
    }
}
