/*
 * Bridges the settings panel's download button back to FunctionDownloadView, starting the download
 * with the resolution and picture-in-picture choice read from the panel at the moment of the
 * click.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.download;

class DownloadStartListener implements VideoDownloadSettingView.StartDownloadListener {

    final DownloadClickListener clickListener;

    DownloadStartListener(DownloadClickListener listener)
    {
        clickListener = listener;
    }

    @Override
    public void startDownload()
    {
        clickListener.functionView.toggleDownload(clickListener.functionView.downloadSettingView.getResolution()
                , clickListener.functionView.downloadSettingView.wantPip());
    }
}
