/*
 * Handles the server's reply to a password change. It maps the outcome to a result code for the
 * ModifyPassWordCallBack. On success it also writes the new password into the locally stored
 * Account for the current account id.
 */
package com.calrovia.dp;

import com.calrovia.dp.bean.Account;
import com.calrovia.dp.storage.ModifyPassWordCallBack;
import com.calrovia.dp.winter.DataFactory;
import com.calrovia.net.http.JsonHttpResponseHandler;

import org.json.JSONObject;

class PasswordModifyResponseHandler extends JsonHttpResponseHandler {
    private final ModifyPassWordCallBack modifyCallBack;
    private final String newPassword;
    final BasisLocalData localData;

    PasswordModifyResponseHandler(BasisLocalData localData, ModifyPassWordCallBack modifyCallBack, String newPassword) {

        this.localData = localData;
        this.modifyCallBack = modifyCallBack;
        this.newPassword = newPassword;

    }

    @Override
    public void onFailure(Throwable error, JSONObject response) {
        super.onFailure(error, response);

        // A transport failure reports result 1, the same code as an unrecognised response.
        modifyCallBack.modifyResult(1);
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        super.onSuccess(statusCode, response);
        // responseCode is read with optInt, so a reply without it reads as 0 and falls through to
        // result 1.
        if (response.optInt("responseCode") == 200) { // 修改密码成功

            // The caller is told 0 before the local Account is updated. A failure in that update
            // is only printed and does not change the reported result.
            modifyCallBack.modifyResult(0);
            try {
                Account account = (Account) DataFactory.getInstance(localData.myContext).getEntity(Account.class, "id = '?'",new String[]{localData.accountId});
                account.password = newPassword;
                DataFactory.getInstance(localData.myContext).replace(account);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (response.optInt("responseCode") == 402) {

            // 402 and 400 both map to result 2.
            modifyCallBack.modifyResult(2);

        } else if (response.optInt("responseCode") == 400) {

            modifyCallBack.modifyResult(2);
        } else {

            modifyCallBack.modifyResult(1);
        }
    }
}
