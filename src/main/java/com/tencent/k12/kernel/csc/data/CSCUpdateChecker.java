/*
 * Declares the contract for checking config versions against a remote source. A subclass
 * implements checkUpdate using a map of id to local version, like the one
 * CSCStorage.getVersionList returns. It reports results through the listener set beforehand with
 * setCheckListener.
 */
package com.tencent.k12.kernel.csc.data;

import java.util.List;
import java.util.Map;

public abstract class CSCUpdateChecker {

    protected OnCSCUpdateCheckListener listener;

    public void setCheckListener( OnCSCUpdateCheckListener listener) {
      this.listener = listener;
    }

    public interface OnCSCUpdateCheckListener {

        /**
         * 检查成功
         */
        public void onCheckResult(List<CSCUpdateNode> data);

        /**
         * 检查失败
         */
        public void onCheckFailed(int errCode);
    }

    /**
     * 检查CSC版本
     * @param idVerMap 本地版本信息.
     */
    public abstract void checkUpdate(Map<String, Integer> idVerMap);

    public static class CSCUpdateNode {

        public static enum Type {
             Url,
             Content
        }

        public String id;
        public int version;
        public Type type;
        public String url;
        public String content;

        /**
         * Only id and version are set here; type, url and content stay null until assigned
         * directly through the public fields.
         */
        public CSCUpdateNode(String id, int version) {
            this.id = id;
            this.version = version;
        }
    }

}
