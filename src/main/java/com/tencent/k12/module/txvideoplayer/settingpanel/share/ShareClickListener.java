/*
 * Handles taps on the share icons of the video share panel. It refuses to share while the share
 * helper or share info is missing. Otherwise it maps the tapped view's id to a share target on the
 * shared helper and logs a matching report event. A single instance serves all five icons, because
 * it tells them apart only by view id.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.share;

import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class ShareClickListener implements View.OnClickListener {
    final VideoShareView shareView;

    ShareClickListener(VideoShareView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void onClick(View view) {
        // Either value can be null here: the helper if it was never built, the info if null was
        // passed to setShareInfo. The network toast is shown only when the network is down;
        // otherwise the tap is just logged.
        if (shareView.commonShare == null || shareView.shareInfo == null) {
            if (!MiscUtils.isNetworkAvailable(AppRunTime.getInstance().getApplication())) {
                MiscUtils.showToast(R.string.please_check_network);
            }
            LogUtils.e("VideoShareView", "can't share, share:%s, shareInfo:%s", shareView.commonShare, shareView.shareInfo);
            return;
        }

        // The ids must match the ones bound in the panel's view setup. An unknown id falls to the
        // default branch and only shows a toast.
        switch (view.getId()) {
            case R.id.iv_share_wechat:// 微信
                shareView.commonShare.share2Wx();
                LiveVodViewReport.PlayerShare.clickShareWechat();
                break;

            case R.id.iv_share_wechat_moments: // 朋友圈
                shareView.commonShare.share2Friends();
                LiveVodViewReport.PlayerShare.clickShareFriendCircle();
                break;

            case R.id.iv_share_qq: // QQ
                shareView.commonShare.share2QQ();
                LiveVodViewReport.PlayerShare.clickShareQQ();
                break;

            case R.id.iv_share_qzone: // QQ空间
                shareView.commonShare.share2Qzone();
                LiveVodViewReport.PlayerShare.clickShareQQZone();
                break;

            case R.id.iv_share_url: // 复制链接
                shareView.commonShare.copyLink();
                LiveVodViewReport.PlayerShare.clickShareCopy();
                break;

            default:
                MiscUtils.showToast("点击分享");
                break;
        }
    }

}
