/*
 * Runs the search screen: a search bar in the action bar, a history list and hot word buttons, a
 * pre-input panel, a start-input panel and a React Native view that shows results. The keyboard
 * search key, the start-input row, a history row and a hot word with a blank link each end in
 * doSearch. doSearch saves the word to history, fills the bar, shows the React view and sends the
 * word to the JavaScript side as a "search" event. Two static flags, isSearchResultPage and
 * isClearingText, are read by the text watcher and by SearchHistoryAdapter, and onCreate resets
 * them. isSearchBarActive decides whether back leaves the screen or only resets the bar.
 */
package com.tencent.k12.module.searchpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tencent.edu.utils.IntentUtils;
import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.commonview.widget.FlowLayout;
import com.tencent.k12.commonview.widget.SearchBarView;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.k12.module.reactnative.ReactNativeDelegate;
import com.tencent.pbgethotword.PbGetHotWord;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends CommonActionBarActivity {
    private final String tag = "SearchActivity";
    /**
     * Static, so it outlives any one activity instance. It is raised only while the clear button
     * empties the field, so onTextChanged can skip its pageview report.
     */
    public static boolean isClearingText = false;
    /**
     * Static and also read by SearchHistoryAdapter. It becomes true on the first doSearch and
     * picks the refer values on every report: search_result with search_box after a search,
     * discover with search_button_top before one.
     */
    public static boolean isSearchResultPage = false;
    private FlowLayout hotWordLayout;
    private LinearLayout historyLayout;
    private ListView historyListView;
    private TextView clearHistoryView;
    private CommonActionBar actionBar;
    private SearchBarView searchBarView;
    private SearchHistoryAdapter historyAdapter;
    private SearchHistoryMgr historyMgr;
    private LinearLayout preInputLayout;
    private LinearLayout startInputLayout;
    private LinearLayout reactViewLayout;
    private EditText searchEditText;
    private RelativeLayout cancelLayout;
    private TextView searchingFollowView;
    /**
     * Set by a search bar click. While it is true, onBackPressed resets the bar instead of
     * leaving, and setReactViewVisible(false) clears it.
     */
    private boolean isSearchBarActive;
    /**
     * Created in onCreate only after initViews, so listeners that fire during view setup can still
     * see it as null and must check for that.
     */
    private ReactNativeDelegate reactDelegate;

    public SearchActivity() {
        hotWordLayout = null;
        historyLayout = null;
        historyListView = null;
        clearHistoryView = null;
        actionBar = null;
        searchBarView = null;
        historyAdapter = null;
        historyMgr = null;
        preInputLayout = null;
        startInputLayout = null;
        reactViewLayout = null;
        searchEditText = null;
        cancelLayout = null;
        searchingFollowView = null;
        isSearchBarActive = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static flags keep their values from any earlier instance, so they are cleared before
        // views and listeners start reading them.
        resetFlags();
        // Views must exist first, because initHistory fills historyListView and initHotWords fills
        // hotWordLayout.
        initViews();
        initHistory();
        initHotWords();
        reactDelegate = new ReactNativeDelegate(this);
        reactDelegate.onCreate();
        // The React view is attached only when the instance is created. Otherwise the results area
        // stays empty while the native history, hot words and search bar still work.
        if (reactDelegate.createReactInstance()) {
            loadReactView();
        }
    }

    private void resetFlags() {
        isClearingText = false;
        isSearchResultPage = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new keyword only replaces the bar text, and the text watcher then switches to the
        // start-input panel. An empty or missing keyword leaves the bar as it is.
        String word = IntentUtils.safeGetStringFromIntent("keyword", intent);
        if (!TextUtils.isEmpty(word) && searchEditText != null) {
            searchEditText.setText(word);
        }
    }

    private void loadReactView() {
        if (reactDelegate != null) {
            Bundle bundle = null;
            Intent intent = getIntent();
            if (intent != null) {
                // The launching intent's extras become the initial data for the "search" React
                // component, or null when there is no intent.
                bundle = intent.getExtras();
            }
            View contentView = reactDelegate.createReactNativeView("search", bundle);
            // A null view leaves reactViewLayout empty rather than failing.
            if (contentView != null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                reactViewLayout.addView(contentView, params);
            }
        }
    }

    private void initViews() {
        // The layout goes first, then the search bar, because searchEditText comes from the
        // SearchBarView built in initSearchBar and is used just below.
        setContentView(R.layout.activity_search);
        initSearchBar();
        hotWordLayout = (FlowLayout) findViewById(R.id.activity_search_flow_layout);
        clearHistoryView = (TextView) findViewById(R.id.activity_search_history_clear_tv);
        clearHistoryView.setOnClickListener(clearHistoryListener);
        historyListView = (ListView) findViewById(R.id.activity_search_history_list_view);
        historyListView.setOnItemClickListener(historyItemClickListener);
        historyListView.setDividerHeight(1);
        historyLayout = (LinearLayout) findViewById(R.id.activity_search_history_ly);
        preInputLayout = (LinearLayout) findViewById(R.id.activity_search_pre_input_ly);
        startInputLayout = (LinearLayout) findViewById(R.id.activity_search_start_input_ly);
        startInputLayout.setOnClickListener(startInputListener);
        searchingFollowView = (TextView) findViewById(R.id.activity_search_searching_follow_tv);
        reactViewLayout = (LinearLayout) findViewById(R.id.activity_search_react_view_ly);
        // 设置搜索框获得得失焦点监听
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus gain, a non-empty field shows the start-input panel with the caret
                // moved to the end, and an empty one shows the pre-input panel. Either way, the JS
                // side gets a searchBar focusOn event. The delegate may still be null here, since
                // requestFocus below can fire this before onCreate builds it.
                if (hasFocus) {
                    if (!TextUtils.isEmpty(searchEditText.getText().toString())) {
                        setSearchInputVisible(true);
                        searchEditText.setSelection(searchEditText.getText().toString().length());
                    } else {
                        setSearchInputVisible(false);
                    }
                    WritableMap map = Arguments.createMap();
                    map.putString("event", "focusOn");
                    if (reactDelegate != null) {
                        reactDelegate.sendReactJSEvent("searchBar", map);
                    }

                }
                else {
                    // Losing focus hides the keyboard, so each clearFocus call after a search also
                    // dismisses it.
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            searchEditText.getWindowToken(), 0);
                }

            }
        });
        // 弹出系统键盘
        searchEditText.requestFocus();
        // The field takes focus at once, but the keyboard request is posted to the UI thread to
        // run 200 ms later.
        ThreadMgr.postToUIThread(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(searchEditText, 0);
            }
        }, 200L);
        // 设置默认关键词
        String word = IntentUtils.safeGetStringFromIntent("keyword", getIntent());
        // Setting a keyword here runs the text watcher, so the screen opens on the start-input
        // panel with the cancel button shown.
        if (!TextUtils.isEmpty(word)) {
            searchEditText.setText(word);
        }
        // 统计
        SearchReport.PageviewBuilder()
                .init("search")
                .setReferPage("discover")
                .setReferModule("search_button_top")
                .report();
    }

    private void initSearchBar() {
        // The bar's listeners are attached before its EditText and cancel layout are read out. The
        // bar then becomes the custom content of a new CommonActionBar.
        searchBarView = new SearchBarView(this);
        searchBarView.setRightTitleClickListener(cancelListener);
        searchBarView.setSearchBarClickListener(searchBarClickListener);
        searchBarView.setDoSearchListener(editorActionListener);
        searchBarView.setOnInputListener(inputTextWatcher);
        searchBarView.setCancelClickListener(clearTextListener);
        searchEditText = searchBarView.getSearchEditText();
        cancelLayout = searchBarView.getCancelLy();
        actionBar = new CommonActionBar(this);
        actionBar.setContentView(searchBarView);
        this.setActionBar(actionBar);
    }

    private void initHistory() {
        historyMgr = new SearchHistoryMgr();
        List<SearchHistoryInfo> infoList = new ArrayList<SearchHistoryInfo>();
        List<String> nameList = SearchHistoryMgr.getSearchHistory();
        // An empty history hides the history section. The adapter is still built with the empty
        // list, so later refreshHistory calls have one to update.
        if (nameList.size() == 0) {
            setHistoryVisible(false);
        }
        for (String name : nameList) {
            infoList.add(new SearchHistoryInfo(name));
        }
        historyAdapter = new SearchHistoryAdapter(this, infoList, dataChangedListener);
        historyListView.setAdapter(historyAdapter);
    }

    private void initHotWords() {
        // 拉取热词列表
        List<String> hotWordListCache = HotWordMgr.readWordFromDB();
        for (String cacheWord : hotWordListCache) {
            addHotWordView(cacheWord);
        }
        HotWordMgr.fetchHotWords(new HotWordMgr.IFetchHotWordCallback() {
            @Override
            public void onFetched(ListDataCacheCallBack.ErrorCode error, PbGetHotWord.GetHotWordsRsp rsp, int bizErrorCode) {
                if (error == ListDataCacheCallBack.ErrorCode.SUCCESS) {
                    List<String> hotWordList = HotWordMgr.readWordFromDB();
                    // A failed fetch or an empty result keeps the cached words on screen. Clearing
                    // before re-adding keeps every word from appearing twice.
                    if (hotWordList != null && hotWordList.size() != 0) {
                        // 先清空
                        hotWordLayout.removeAllViews();
                        for (String cacheWord : hotWordList) {
                            addHotWordView(cacheWord);
                        }
                    }
                }
            }
        });
    }

    private void addHotWordView(String hotWord) {
        // Null or empty words add nothing, and so does a missing layout.
        if (hotWordLayout == null || TextUtils.isEmpty(hotWord)) {
            return;
        }
        TextView textView = new TextView(this);
        textView.setText(hotWord);
        textView.setTextColor(0xFF000000);
        textView.setBackgroundResource(R.drawable.hot_word_bkg);
        textView.setTextSize(Utils.px2sp(Utils.dp2px(14.0F)));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hotWord is captured when the view is built, so a click always acts on that word.
                HotWordMgr.reportHotWordClick(hotWord);
                if (isSearchResultPage) {
                    SearchReport.SearchBuilder()
                            .init("search")
                            .setModule("recommend_terms")
                            .setReferPage("search_result")
                            .setReferModule("search_box")
                            .setSearchContent(hotWord)
                            .report();
                } else {
                    SearchReport.SearchBuilder()
                            .init("search")
                            .setModule("recommend_terms")
                            .setReferPage("discover")
                            .setReferModule("search_button_top")
                            .setSearchContent(hotWord)
                            .report();
                }
                String link = HotWordMgr.getLinkByWord(hotWord);
                // A null link does nothing. A blank or all-space link searches the word on this
                // screen and drops focus. Any other link opens that page instead of searching.
                if (link != null) {
                    if (link.trim().equals("")) {
                        doSearch(hotWord);
                        searchEditText.clearFocus();
                    } else {
                        LocalUri.openPage(link);
                    }
                }

            }
        });
        hotWordLayout.addTextItem(textView);
    }

    private void setSearchInputVisible(boolean start) {
        // true shows only the start-input panel and false only the pre-input panel.
        // reactViewLayout is left as it is.
        if (start) {
            preInputLayout.setVisibility(View.GONE);
            startInputLayout.setVisibility(View.VISIBLE);
        } else {
            preInputLayout.setVisibility(View.VISIBLE);
            startInputLayout.setVisibility(View.GONE);
        }
    }

    private void setReactViewVisible(boolean state) {
        if (state) {
            // Showing results hides both input panels.
            preInputLayout.setVisibility(View.GONE);
            startInputLayout.setVisibility(View.GONE);
            reactViewLayout.setVisibility(View.VISIBLE);
        } else {
            // Hiding uses INVISIBLE, so the React view keeps its layout space. It also ends the
            // active-bar state, so back leaves the screen again.
            reactViewLayout.setVisibility(View.INVISIBLE);
            preInputLayout.setVisibility(View.VISIBLE);
            startInputLayout.setVisibility(View.GONE);
            isSearchBarActive = false;
        }
    }

    private void doSearch(String keyWord) {
        LogUtils.d(tag, "doSearch:%s", keyWord);
        // Set first, so the reports sent from now on use the result-page refer values.
        isSearchResultPage = true;
        // The word is stored at the front of the history (or moved there if already present), and
        // the list is rebuilt from storage.
        SearchHistoryMgr.addSearchHistory(keyWord);
        refreshHistory();
        // setText runs the text watcher, which hides the React view and shows the start-input
        // panel. setReactViewVisible(true) must come after it, or the results would end up hidden.
        searchEditText.setText(keyWord);
        WritableMap map = Arguments.createMap();
        map.putString("keyWord", keyWord);
        setReactViewVisible(true);
        if (reactDelegate != null) {
            // The JS side receives a map with keyWord set to the word as a "search" event. With no
            // delegate, the view switch still happens but no results load.
            reactDelegate.sendReactJSEvent("search", map);
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(
                searchEditText.getWindowToken(), 0);
    }

    private void setHistoryVisible(boolean state) {
        // Hiding uses INVISIBLE, not GONE, so the section still takes its space. Calls made before
        // initViews do nothing.
        if (historyLayout != null) {
            if (state) {
                historyLayout.setVisibility(View.VISIBLE);
            } else
                historyLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void refreshHistory() {
        // Builds new row items from the stored history on every call and hands them to the
        // adapter. An empty store hides the history section and a non-empty one shows it.
        List<SearchHistoryInfo> infoList = new ArrayList<SearchHistoryInfo>();
        List<String> nameList = SearchHistoryMgr.getSearchHistory();
        if (nameList.size() == 0) {
            setHistoryVisible(false);
        } else
            setHistoryVisible(true);
        for (String name : nameList) {
            infoList.add(new SearchHistoryInfo(name));
        }
        historyAdapter.setmDataSource(infoList);
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The delegate gets the activity's lifecycle calls. On destroy, the delegate is torn down
        // and then its React view is released.
        if (reactDelegate != null) {
            reactDelegate.onDestroy();
            reactDelegate.destroyReactNativeView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (reactDelegate != null) {
            reactDelegate.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (reactDelegate != null) {
            reactDelegate.onResume();
        }
    }

    private View.OnClickListener clearHistoryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clearing storage and refreshing leaves an empty adapter and a hidden history
            // section.
            SearchHistoryMgr.clearAllHistory();
            refreshHistory();
            if (isSearchResultPage) {
                SearchReport.ClickBuilder()
                        .init("search")
                        .setModule("clear_history")
                        .setReferPage("search_result")
                        .setReferModule("search_box")
                        .report();
            } else {
                SearchReport.ClickBuilder()
                        .init("search")
                        .setModule("clear_history")
                        .setReferPage("discover")
                        .setReferModule("search_button_top")
                        .report();
            }
        }
    };

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(
                    searchEditText.getWindowToken(), 0);
            finish();
        }
    };

    private View.OnClickListener searchBarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Marks the bar active so back resets it. The shown panel follows whether the field
            // already has text.
            isSearchBarActive = true;
            if (TextUtils.isEmpty(searchEditText.getText().toString())) {
                setSearchInputVisible(false);
            } else {
                setSearchInputVisible(true);
            }
            // Only a click delivered by a RelativeLayout view also focuses the field, toggles the
            // soft keyboard and moves the caret to the end.
            if (v instanceof RelativeLayout) {
                searchEditText.requestFocus();
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                searchEditText.setSelection(searchEditText.getText().toString().length());
            }
        }
    };

    private View.OnClickListener clearTextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The flag is raised only around setText(""). The text watcher runs during that call
            // and skips the pageview it would report for an emptied field.
            isClearingText = true;
            searchEditText.setText("");
            isClearingText = false;
            searchingFollowView.setText("");
            // The refer values depend on whether the results view is showing at click time, which
            // is checked before it is hidden below.
            if (reactViewLayout.getVisibility() == View.VISIBLE) {
                SearchReport.ClickBuilder()
                        .init("search")
                        .setModule("delete_word")
                        .setReferPage("discover")
                        .setReferModule("search_button_top")
                        .report();
            } else {
                SearchReport.ClickBuilder()
                        .init("search")
                        .setModule("delete_word")
                        .setReferPage("search_result")
                        .setReferModule("search_box")
                        .report();
            }
            // Returns to the pre-input panel with the React view hidden, then reloads history and
            // reports a pageview. The JS side gets the same focusOn event as a focus gain.
            setReactViewVisible(false);
            // 刷新搜索历史
            refreshHistory();
            SearchReport.PageviewBuilder()
                    .init("search")
                    .setReferPage("search_result")
                    .setReferModule("delete_word")
                    .report();
            WritableMap map = Arguments.createMap();
            map.putString("event", "focusOn");
            if (reactDelegate != null) {
                reactDelegate.sendReactJSEvent("searchBar", map);
            }
        }
    };

    private TextWatcher inputTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // searchingFollowView mirrors the current text on every change, including changes made
            // in code.
            searchingFollowView.setText(s);
            // Text is tested after trimming, so "   " counts as empty: the clear button hides and
            // the React view goes away. Every change, blank or not, hides the React view, which is
            // why doSearch shows it only after its own setText.
            if (s.toString().trim().equals("")) {
                cancelLayout.setVisibility(View.INVISIBLE);
                setReactViewVisible(false);
                if (!isClearingText) {
                    SearchReport.PageviewBuilder()
                            .init("search")
                            .setReferPage("search_result")
                            .setReferModule("search_box")
                            .report();
                }
            } else {
                cancelLayout.setVisibility(View.VISIBLE);
                setReactViewVisible(false);
                setSearchInputVisible(true);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            // Only the keyboard's search action runs a search. The method returns true for every
            // action, so none falls through to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String inputText = searchEditText.getText().toString();
                if (isSearchResultPage) {
                    SearchReport.SearchBuilder()
                            .init("search")
                            .setModule("keyboard_enter")
                            .setReferPage("search_result")
                            .setReferModule("search_box")
                            .setSearchContent(inputText)
                            .report();
                } else {
                    SearchReport.SearchBuilder()
                            .init("search")
                            .setModule("keyboard_enter")
                            .setReferPage("discover")
                            .setReferModule("search_button_top")
                            .setSearchContent(inputText)
                            .report();
                }
                doSearch(inputText);
                // Focus is cleared after the search, so the focus listener also hides the
                // keyboard.
                searchEditText.clearFocus();
            }
            return true;
        }
    };

    private View.OnClickListener startInputListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String keyWord = searchEditText.getText().toString();
            // This takes the same report-then-search path as the keyboard action, tagged
            // search_button_mid, with focus dropped before the search.
            searchEditText.clearFocus();
            if (isSearchResultPage) {
                SearchReport.SearchBuilder()
                        .init("search")
                        .setModule("search_button_mid")
                        .setReferPage("search_result")
                        .setReferModule("search_box")
                        .setSearchContent(keyWord)
                        .report();
            } else {
                SearchReport.SearchBuilder()
                        .init("search")
                        .setModule("search_button_mid")
                        .setReferPage("discover")
                        .setReferModule("search_button_top")
                        .setSearchContent(keyWord)
                        .report();
            }
            doSearch(keyWord);
        }
    };

    private AdapterView.OnItemClickListener historyItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The word is read from storage, not from the adapter, so position indexes the stored
            // order. The bounds check skips positions past the end of that list.
            List<String> historyList = SearchHistoryMgr.getSearchHistory();

            if (historyList != null && historyList.size() != 0 && position < historyList.size()) {
                String word = historyList.get(position);
                if (searchEditText != null) {
                    // Filling the bar runs the text watcher first. doSearch then sets the same
                    // text again, stores the word and shows the results.
                    searchEditText.setText(word);
                }
                if (isSearchResultPage) {
                    SearchReport.SearchBuilder()
                            .init("search")
                            .setModule("search_history")
                            .setReferPage("search_result")
                            .setReferModule("search_box")
                            .setSearchContent(word)
                            .report();
                } else {
                    SearchReport.SearchBuilder()
                            .init("search")
                            .setModule("search_history")
                            .setReferPage("discover")
                            .setReferModule("search_button_top")
                            .setSearchContent(word)
                            .report();
                }
                doSearch(word);
                searchEditText.clearFocus();
            }
        }
    };

    /**
     * Handed to the adapter, which calls it after deleting one entry so the list is rebuilt from
     * storage.
     */
    private SearchHistoryMgr.IDataChangedListener dataChangedListener = new SearchHistoryMgr.IDataChangedListener() {
        @Override
        public void onDataChange() {
            refreshHistory();
        }
    };

    @Override
    public void onBackPressed() {
        // With the bar active, back only resets it to the pre-input panel with an empty field and
        // empty follow text. Leaving the screen takes another back press after isSearchBarActive
        // is cleared.
        if (!isSearchBarActive) {
            super.onBackPressed();
        } else {
            isSearchBarActive = false;
            setSearchInputVisible(false);
            searchEditText.setText("");
            searchingFollowView.setText("");
        }
    }
}
