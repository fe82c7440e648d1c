/*
 * Forwards error and received callbacks unchanged to the receivedListener of the PBMsgHelper it
 * was built with. The field is read on each call, so it must be set before the first message
 * arrives.
 */
package com.tencent.k12.kernel.protocol;

class MsgHelperListener
  implements CSMessageImp.IReceivedListener
{
  final PBMsgHelper msgHelper;
  
  MsgHelperListener(PBMsgHelper helper)
  {
    msgHelper = helper;
  }
  
  @Override
  public void onError(int code, String message)
  {
    this.msgHelper.receivedListener.onError(code, message);
  }
  
  @Override
  public void onReceived(int code, byte[] data)
  {
    this.msgHelper.receivedListener.onReceived(code, data);
  }
}
