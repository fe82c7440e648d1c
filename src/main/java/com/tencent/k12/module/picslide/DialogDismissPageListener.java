/*
 * Page-change listener that closes its dialog when the selected page has no entry in the shared
 * static note list.
 */
package com.tencent.k12.module.picslide;

import androidx.viewpager.widget.ViewPager;

import com.tencent.k12.commonview.dialog.BaseDialog;

final class DialogDismissPageListener implements ViewPager.OnPageChangeListener {
    final BaseDialog dialog;
    DialogDismissPageListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Once the last note is deleted, size 0 <= position 0 closes the dialog; a null list
        // closes it too.
        if (NotePicBrowserDialogUtils.noteList == null || NotePicBrowserDialogUtils.noteList.size() <= position) {
            dialog.dismiss();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
};
