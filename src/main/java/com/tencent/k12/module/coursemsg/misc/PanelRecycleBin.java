/*
 * Pools up to three discarded panel views for reuse and hands them back oldest first.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.view.View;

import java.util.ArrayList;

public class PanelRecycleBin {

    private final static int MAX_SCRAP_VIEWS = 3;

    private ArrayList<View> scrapViews;

    public PanelRecycleBin() {
        this.scrapViews = new ArrayList<View>();
    }
    
    public void addScrapView(View view) {
        // A view offered once three are held is dropped without notice.
        if (scrapViews.size() >= MAX_SCRAP_VIEWS) return;
        scrapViews.add(view);
    }

    public View getScrapView() {
        if (scrapViews.size() > 0) {
            // Removing index 0 returns views in the order they were added; null means the pool is
            // empty.
            return scrapViews.remove(0);
        }

        return null;
    }

    public void clearScrapViews() {
        scrapViews.clear();
    }
    
    public int getSize() {
    	return scrapViews.size();
    }
    
}
