/*
 * Logout hook for the account service. It saves pending data, closes the database through
 * DataFactory, and then tells the tip listener to log out, in that order.
 */
package com.calrovia.dp;

import com.calrovia.dp.storage.InteriorCallBack;
import com.calrovia.dp.winter.DataFactory;

class ServerStatusLogOutCallBack extends InteriorCallBack {

    final ServerStatusReceiver statusReceiver;

    ServerStatusLogOutCallBack(ServerStatusReceiver statusReceiver) {
       this.statusReceiver = statusReceiver;
    }


	@Override
    public void logOut() {
        // 保存未处理的数据
        statusReceiver.localData.saveUntreated();

        DataFactory.getInstance(statusReceiver.localData.myContext).closeDB(); // 关闭数据库
        // Without a tip listener the logout still saves and closes, but no one is told.
        if(statusReceiver.localData.myNewTips != null){
            statusReceiver.localData.myNewTips.order(TipCallBack.CALL_BACK_ORDER_LOGOUT_NOW);
        }

    }
}
