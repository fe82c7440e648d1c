/*
 * Turns a flat list of EmoticonInfo into ViewPager pages. getCount derives the page count from
 * pageSize. instantiateItem builds each page as a vertical LinearLayout of row lines, each holding
 * column equally weighted ImageViews. Cell taps go to the SystemEmoticonPanel callback as send,
 * onLongClick or delete. setList calls notifyDataSetChanged, but setColumnRow and setHasDeleteBtn
 * do not, so their changes only reach pages built afterwards.
 */
package com.tencent.k12.module.emotionpanel;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.tencent.k12.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of emoticon cells, row x column per page. With the delete key on, the last cell of every
 * page is the delete key, so a page holds one emoticon less.
 */
public class EmoticonPagerAdapter extends PagerAdapter {

    private final Context context;
    private final SystemEmoticonPanel.CallBack callback;
    /**
     * Starts empty, so getCount returns 0 before setList is called.
     */
    private List<EmoticonInfo> list = new ArrayList<>();
    /**
     * With these defaults a page has 21 cells, or 20 emoticons when the delete key is on.
     */
    private int row = 3;
    private int column = 7;
    private boolean hasDeleteBtn;

    public EmoticonPagerAdapter(Context context, SystemEmoticonPanel.CallBack callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * The given list is stored as is, not copied.
     */
    public void setList(List<EmoticonInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Rebuilds no pages by itself; getCount and newly built pages read the new sizes.
     */
    public void setColumnRow(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public void setHasDeleteBtn(boolean hasDeleteBtn) {
        this.hasDeleteBtn = hasDeleteBtn;
    }

    /**
     * Emoticons per page. For example, 3 x 7 with the delete key gives 21 - 1 = 20.
     */
    private int pageSize() {
        return row * column - (hasDeleteBtn ? 1 : 0);
    }

    @Override
    public int getCount() {
        // Ceiling division: 45 emoticons with pageSize 20 gives (45 + 19) / 20 = 3 pages, and the
        // last page holds 5.
        return (list.size() + pageSize() - 1) / pageSize();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page layout itself as the key, so an identity check matches
        // it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        // Index in the list of this page's first emoticon; page 2 with pageSize 20 starts at 40.
        int first = position * pageSize();
        for (int r = 0; r < row; r++) {
            LinearLayout line = new LinearLayout(context);
            line.setGravity(Gravity.CENTER);
            for (int c = 0; c < column; c++) {
                // Row-major position in the page. The delete key takes the last cell, so cells
                // before it map straight onto first + cell with no gap.
                int cell = r * column + c;
                ImageView view = new ImageView(context);
                view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // Checked before the list bounds, so the delete key appears even on a partly
                // filled last page.
                if (hasDeleteBtn && cell == row * column - 1) {
                    view.setImageResource(R.drawable.emoticon_delete);
                    view.setOnClickListener(v -> callback.delete());
                } else if (first + cell < list.size()) {
                    final EmoticonInfo info = list.get(first + cell);
                    view.setImageDrawable(info.getDrawable());
                    view.setOnClickListener(v -> callback.send(info));
                    // The long-press result is whatever the callback returns, which decides
                    // whether the press is consumed.
                    view.setOnLongClickListener(v -> callback.onLongClick(info));
                }
                // Width 0 with weight 1 splits each line evenly among its column cells.
                line.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            // Height 0 with weight 1 gives each row an equal share of the page height.
            page.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same page view that instantiateItem added and returned.
        container.removeView((View) object);
    }
}
