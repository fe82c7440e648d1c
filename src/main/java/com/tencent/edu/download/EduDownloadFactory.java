/*
 * An app component that creates the single download manager in onCreate and exposes it through a
 * static getter, with the instance looked up via EduFramework.
 */
package com.tencent.edu.download;

import android.content.Context;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.component.PersistentAppComponent;

public class EduDownloadFactory extends PersistentAppComponent {

    private IEduDownloadManager downloadManager;

    @Override
    public void onCreate(Context context) {
        downloadManager = new EduDownloadManagerImpl(context);
    }

    private static EduDownloadFactory getInstance() {
        return EduFramework.getAppComponent(EduDownloadFactory.class);
    }

    /**
     * The manager field stays null until onCreate has run on this component.
     */
    public static IEduDownloadManager getDownloadManager() {
        return getInstance().downloadManager;
    }
}
