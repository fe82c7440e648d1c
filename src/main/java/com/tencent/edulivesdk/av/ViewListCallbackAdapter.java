/*
 * Passes the AV SDK's view-list request result to the app-level RequestViewListCallback without
 * changes: identifiers, views, result code, room status and message. The callback must be
 * non-null, since it is called without a check.
 */
package com.tencent.edulivesdk.av;

import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVView;
import com.tencent.edulivesdk.adapt.IRoomMultiCtrl;

class ViewListCallbackAdapter implements AVRoomMulti.RequestViewListCompleteCallback {


    ViewListCallbackAdapter(RoomMultiCtrlImpl roomMultiCtrl, IRoomMultiCtrl.RequestViewListCallback callback) {
        this.roomMultiCtrl = roomMultiCtrl;
        this.callback = callback;
    }
    final RoomMultiCtrlImpl roomMultiCtrl;
    final IRoomMultiCtrl.RequestViewListCallback callback;

    @Override
    public void OnComplete(String[] identifierList, AVView[] views, int result, int roomStatus, String msg) {
        callback.onComplete(identifierList, views, result, roomStatus, msg);
    }
}
