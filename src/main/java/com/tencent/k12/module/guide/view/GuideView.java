/*
 * Builds the four grade grids of the guide screen and routes a tap to the presenter. Each grid
 * gets its own GradeAdapter holding that stage's grade strings and stage name. A tap goes through
 * GradeClickListener, which updates the adapter's selection and calls GradeSelectListener, which
 * hands the grade to the presenter. The presenter must be set with setPresenter before any tap,
 * since GradeSelectListener reads it then; the constructor binds the grids without it.
 */
package com.tencent.k12.module.guide.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.module.guide.presenter.GuidePresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GuideView {
    /**
     * Shared by all four adapters: GradeClickListener sets it on the first accepted tap and
     * nothing here clears it, so later taps on any grid are dropped.
     */
    boolean clickLocked;
    GuidePresenter presenter;
    private View rootView;

    public GuideView(View rootView) {
        this.rootView = rootView;
        bindGrids();
    }

    public void setPresenter(GuidePresenter presenter) {
        this.presenter = presenter;
    }

    private void bindGrids() {
        GridView kindergartenGrid = (GridView) rootView.findViewById(R.id.grid_kindergarten_school);
        GridView primaryGrid = (GridView) rootView.findViewById(R.id.grid_primary_school);
        GridView juniorGrid = (GridView) rootView.findViewById(R.id.grid_junior_school);
        GridView highGrid = (GridView) rootView.findViewById(R.id.grid_high_school);

        // guide_level must have at least four entries; indexes 0 to 3 pair with the kindergarten,
        // primary, junior and high grids in that order.
        String[] levels = rootView.getContext().getResources().getStringArray(R.array.guide_level);
        String[] kindergartenGrades = rootView.getContext().getResources().getStringArray(R.array.guide_kindergarten_grade);
        String[] primaryGrades = rootView.getContext().getResources().getStringArray(R.array.guide_primary_grade);
        String[] juniorGrades = rootView.getContext().getResources().getStringArray(R.array.guide_junior_grade);
        String[] highGrades = rootView.getContext().getResources().getStringArray(R.array.guide_high_grade);
        bindGrid(kindergartenGrid, levels[0], kindergartenGrades);
        bindGrid(primaryGrid, levels[1], primaryGrades);
        bindGrid(juniorGrid, levels[2], juniorGrades);
        bindGrid(highGrid, levels[3], highGrades);
    }

    private void bindGrid(GridView grid,String level, String[] data) {
        GradeAdapter adapter = new GradeAdapter(level);
        adapter.setData(data);
        adapter.setItemSelectListener(new GradeSelectListener(this));
        grid.setAdapter(adapter);
    }

    class GradeAdapter extends BaseAdapter {
        // Outer view, reachable from the click listener
        final GuideView guideView = GuideView.this;
        List<GradeItem> items;
        OnItemSelectListener listener;
        String level;

        public GradeAdapter(String level) {
            this.level = level;
        }

        /**
         * data must not be null; every item starts unselected, and the new list replaces any
         * earlier one.
         */
        public void setData(String[] data) {
            items = new ArrayList<GradeItem>(data.length);
            for (String s : data) {
                items.add(new GradeItem(s, false));
            }
        }

        public void setItemSelectListener(OnItemSelectListener listener) {
            this.listener = listener;
        }

        @Override
        public int getCount() {
            // Before setData the list is null, so the grid shows zero cells.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items != null ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class GradeItem {
            String text;
            boolean selected;

            GradeItem(String text, boolean selected) {
                this.text = text;
                this.selected = selected;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GradeViewHolder holder = null;
            // A new cell gets a holder kept in its tag and one click listener; a recycled cell
            // reuses both.
            if (convertView == null) {
                convertView = LayoutInflater.from(rootView.getContext())
                        .inflate(R.layout.item_guide_select_grade, null);
                holder = new GradeViewHolder();
                convertView.setTag(holder);
                holder.gradeButton = (TextView) convertView.findViewById(R.id.btn_grade);
                holder.gradeButton.setOnClickListener(new GradeClickListener(this));
            } else {
                holder = (GradeViewHolder) convertView.getTag();
            }
            // Recycled cells move between positions, so the position tag, text and selected state
            // are reset on every bind; the click listener reads this tag.
            holder.gradeButton.setTag(position);
            holder.gradeButton.setText(items.get(position).text);
            holder.gradeButton.setSelected(items.get(position).selected);

            return convertView;
        }

        /**
         * Clears every item, selects pos, and posts the refresh to the clicked view's queue so
         * notifyDataSetChanged runs after the click handler returns. Example: tapping position 2
         * of a five-grade grid leaves only item 2 selected.
         */
        final void selectItem(View clickedView ,int pos) {
            Iterator<GradeItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                iterator.next().selected = false;
            }
            items.get(pos).selected = true;
            clickedView.post(new NotifyDataChangedTask(this));
        }

        private class GradeViewHolder {
            TextView gradeButton;
        }

    }

    public interface OnItemSelectListener {
        void onSelected(String level, String item);
    }
}
