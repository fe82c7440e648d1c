/*
 * Routes an update-check result to the fetcher. Each returned node is either saved from its inline
 * content or fetched through the fetcher, and then the fetcher merges its local config. A null
 * result or a failed check only logs, so no save, fetch or merge happens in those cases.
 */
package com.tencent.k12.kernel.csc.data;

import com.tencent.k12.common.utils.LogUtils;

import java.util.List;

class CSCFetcherUpdateListener implements CSCUpdateChecker.OnCSCUpdateCheckListener {

    final CSCFetcher fetcher;

    CSCFetcherUpdateListener(CSCFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void onCheckResult(List<CSCUpdateChecker.CSCUpdateNode> updateResult) {
        if (updateResult == null) {
            LogUtils.i("CSCFetcher", "CSCUpdate Result is NULL!");
            return;
        }
        LogUtils.i("CSCFetcher", "CSCUpdate Success! count=%d.", updateResult.size());
        for (CSCUpdateChecker.CSCUpdateNode cscUpdateNode : updateResult) {
            LogUtils.i("CSCFetcher", "CSCUpdate! id=%s, version=%d, ContentType=%s",
                    cscUpdateNode.id, cscUpdateNode.version, String.valueOf(cscUpdateNode.type));
            // Content nodes carry the config text in the url field, because the checker stores
            // string_csc_content there for every node. Nodes whose type is neither Content nor Url
            // are logged and skipped.
            if (cscUpdateNode.type == CSCUpdateChecker.CSCUpdateNode.Type.Content) {
                fetcher.saveConfigFromJson(cscUpdateNode.id, cscUpdateNode.version, cscUpdateNode.url, false);
            } else if (cscUpdateNode.type == CSCUpdateChecker.CSCUpdateNode.Type.Url) {
                fetcher.fetchNode(cscUpdateNode);
            }
        }
        // Merge runs once after the whole list is handled, even when the list is empty.
        fetcher.mergeLocalCSC();
    }

    @Override
    public void onCheckFailed(int errorCode) {
        LogUtils.i("CSCFetcher", "Check CSC Update FAILED! errorCode = %d", errorCode);
    }

}
