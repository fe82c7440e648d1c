/*
 * Holds IExec, a callback interface with no arguments and no result.
 */
package com.tencent.k12.common.utils;

/**
 * 统一管理接口
 */
public class CommonInterface {

    /**
     * 运行定义好的接口
     */
    public interface IExec {
        public void exec();
    }

}
