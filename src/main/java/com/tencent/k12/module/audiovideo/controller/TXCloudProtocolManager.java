package com.tencent.k12.module.audiovideo.controller;

/**
 * 举手协议管理器
 */
public class TXCloudProtocolManager extends BaseHandsUpCSHelper {

	/**
	 * 拉取学生当前举手状态
     * @param classId 班级id
	 * @param listener 结果回调
	 */
	@Override
    public void getLastHandsupState(final int classId, final IHandsupStatusChangeListener listener) {
		// Queries only this student's state for the class.
		HandsupProtocolSender.queryMyHandsupState(classId, listener);
	}
	
    /**
     * 请求举手或取消举手
     * @param selfUin 发送给协议的状态值
     * @param status 未使用
     * @param classId 班级id
     * @param listener 接口回调，用于获取请求成功或失败结果
     */
	@Override
    public void changeHandsupStatus(int selfUin, int status, int classId, IHandsupListener listener){
		// The argument order differs: classId goes first, and selfUin is sent as the status value.
		HandsupProtocolSender.changeHandsupStatus(classId, selfUin, listener);
	}

    /**
     * 获取当前全部举手状态
     * @param classId 班级id
     * @param listener 结果回调
     */
    @Override
    public void getCurrentHandsUpStateAll(final int classId, final IHandsupStatusChangeListener listener){
        // Returns the podium list for the class through the same status listener type.
        HandsupProtocolSender.queryPodiumList(classId, listener);
    }
}
