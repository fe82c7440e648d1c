/*
 * Shows a single-choice list whose title, row texts, subtitles, preselected index and a caller
 * token arrive as string extras, with the two text lists encoded as JSON arrays. handleIntent
 * parses the extras into the fields, then init builds the action bar and binds the adapter, which
 * reads those fields every time it draws a row. onNewIntent parses the new extras into the same
 * fields. Tapping a row stores its index, redraws the list so the highlight moves, and publishes
 * the index together with the token through EventMgr, where ListSelectorMgr listens for them.
 */
package com.tencent.k12.commonview.listselector;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.tencent.edu.utils.IntentUtils;
import com.tencent.k12.R;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;

import org.json.JSONArray;
import org.json.JSONException;

public class ListSelectorActivity extends CommonActionBarActivity {

    /**
     * ListSelectorMgr registers its observer under this same key, so the string must stay
     * identical on both sides.
     */
    public static final String EVENT_LISTSELECTOR_SELECTED = "ev_listselector_selected";
    private ListView mListView;

    private String      mTitle;
    /**
     * Once an intent is parsed this is never null, because any failure leaves a one-element array;
     * getCount relies on that.
     */
    String[]            mTextArray;
    /**
     * May be shorter or longer than mTextArray; getView blanks the subtitle of any row past its
     * end.
     */
    String[]            mSubTextArray;
    /**
     * -1 means no row is highlighted; -1 is also the fallback passed to Utils.parseInt when
     * "selectedindex" is missing.
     */
    int                 mCurrentSelectIndex;
    String              mUserData;          ///< ListSelectorMgr传入的标识，选中后随事件原样回传

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 解析传入的参数
        setContentView(R.layout.activity_selector);
        // Must run before init, because initActionBar reads mTitle and the bound adapter reads the
        // arrays.
        handleIntent(getIntent());

        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Overwrites the fields the adapter reads for this activity instance.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        mTitle = IntentUtils.safeGetStringFromIntent("title", intent);
        // A missing or empty title falls back to a fixed default prompt.
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = "请选择";
        }

        try {
            String jsonItems = IntentUtils.safeGetStringFromIntent("items", intent);
            if (TextUtils.isEmpty(jsonItems)) {
                // Throwing here sends an empty extra into the same catch as malformed JSON, so
                // both cases share one fallback.
                throw new JSONException("empty");
            }

            JSONArray array = new JSONArray(jsonItems);
            int length = array.length();
            mTextArray = new String[length];
            for (int i = 0; i < length; i++) {
                // For example, items '["A","B"]' gives length 2 and rows "A" and "B".
                mTextArray[i] = array.getString(i);
            }
        } catch (JSONException e) {
            LogUtils.e("ListSelectorActivity", "parse json error: %s", e.toString());
            // The fallback is one blank row, not an empty list, so getCount still has an array to
            // read.
            mTextArray = new String[1];
            mTextArray[0] = "";
        }

        try {
            String jsonItems = IntentUtils.safeGetStringFromIntent("subitems", intent);
            if (TextUtils.isEmpty(jsonItems)) {
                throw new JSONException("empty");
            }

            JSONArray array = new JSONArray(jsonItems);
            int length = array.length();

            mSubTextArray = new String[length];
            for (int i = 0; i < length; i++) {
                mSubTextArray[i] = array.getString(i);
            }
        } catch (JSONException e) {
            LogUtils.e("ListSelectorActivity", "parse json error: %s", e.toString());
            // The same single blank fallback applies to subtitles, so row 0 gets "" and later rows
            // are blanked by getView.
            mSubTextArray = new String[1];
            mSubTextArray[0] = "";
        }
        mCurrentSelectIndex = Utils.parseInt(IntentUtils.safeGetStringFromIntent("selectedindex", intent), -1);
        // Echoed back unchanged in the selection event; it may be null here.
        mUserData = IntentUtils.safeGetStringFromIntent("userdata", intent);
    }

    private void init() {
        initActionBar();
        initLayout();
    }

    private void initActionBar() {
        CommonActionBar actionBar = new CommonActionBar(this);
        actionBar.setTitle(mTitle);
        setActionBar(actionBar);

        actionBar.setLeftImageView(R.drawable.commonactionbar_back);
    }

    private void initLayout() {
        // Relies on activity_selector containing a ListView with this id.
        mListView = (ListView) findViewById(R.id.listview);
        mListView.setAdapter(mAdapter);
    }

    /**
     * item 点击监听器，把传入的点击的数据，换成整数后，创建bundle，发送出去
     */
    View.OnClickListener mOnClickItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object objTag = v.getTag();
            // Only the Integer position tags set in getView are acted on; any other view is
            // ignored.
            if (objTag == null || !Integer.class.isInstance(objTag)) {
                return;
            }

            mCurrentSelectIndex = (int)objTag;
            Bundle bundle = new Bundle(2);
            // A null token is sent as "-1", which ListSelectorMgr turns into -1 and then ignores
            // because it accepts only positive tokens.
            bundle.putString("userdata", mUserData == null ? "-1" : mUserData);
            bundle.putInt("selectedindex", mCurrentSelectIndex);

            // 刷新界面
            mAdapter.notifyDataSetChanged();

            // 通知ListSelectorMgr选中结果
            EventMgr.getInstance().notify(ListSelectorActivity.EVENT_LISTSELECTOR_SELECTED, bundle);
        }
    };

    /**
     * The row count follows mTextArray alone; subtitles never add rows.
     */
    BaseAdapter mAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return mTextArray.length;
        }

        @Override
        public Object getItem(int position) {
            if (position >= mTextArray.length) {
                return null;
            }
            return mTextArray[position];
        }

        @Override
        public long getItemId(int position) {
            // Row ids are plain positions, matching the tag set in getView.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ListSelectorItemView item;
            // Only recycled ListSelectorItemView rows are reused; any other view type gets a new
            // row.
            if (view != null && ListSelectorItemView.class.isInstance(view)) {
                item = (ListSelectorItemView)view;
            } else {
                item = new ListSelectorItemView(viewGroup.getContext());
            }

            if (position < mTextArray.length) {
                item.setText(mTextArray[position]);
            }
            if (position < mSubTextArray.length) {
                item.setSubText(mSubTextArray[position]);
            } else {
                // A recycled row is cleared here so it cannot keep a subtitle from its previous
                // position.
                item.setSubText("");
            }
            // With mCurrentSelectIndex at -1, no position matches and no row is shown as selected.
            item.setSelect(position == mCurrentSelectIndex);

            // The tag carries the position to mOnClickItemListener, because one shared listener
            // serves every row.
            item.setTag(position);
            item.setOnClickListener(mOnClickItemListener);
            return item;
        }
    };
}
