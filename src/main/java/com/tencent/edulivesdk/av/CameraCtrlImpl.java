/*
 * Holds an optional error message given at construction and returns it; the no-argument
 * constructor leaves it null.
 */
package com.tencent.edulivesdk.av;

import com.tencent.edulivesdk.adapt.ICameraCtrl;

public class CameraCtrlImpl implements ICameraCtrl {

	private String errorMsg;
	
	public CameraCtrlImpl(String error) {
		this.errorMsg = error;
	}

	public CameraCtrlImpl() {
	}

	/**
	 * 获取错误信息
	 */
	public String getErrorMsg() {
		return this.errorMsg;
	}

}
