/*
 * Shows one row of a ranking list, with a medal for places 1 to 3, an avatar, a nickname and a
 * class name, or an empty placeholder when nobody holds the place. There are two states.
 * setRankingInfo only caches the data and marks the row as ranked. refreshRankingOrder then copies
 * the cached values into the views through setRankingOrder. setDefaultRanking switches to the
 * placeholder look and marks the row as default. So the caller calls setRankingInfo first and
 * refreshRankingOrder second, and a refresh does nothing while the row is in the default state.
 */
package com.tencent.k12.module.audiovideo.vote.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.commonview.widget.RoundImageView;
import com.tencent.k12.module.imageloader.EduImageLoader;

public class RankingItem extends LinearLayout
{
    /**
     * Constructors and setDefaultRanking leave the row in STATE_DEFAULT. Only setRankingInfo sets
     * STATE_RANKED, and refreshRankingOrder redraws only in that state.
     */
    private static final int STATE_DEFAULT = 1;
    private static final int STATE_RANKED = 2;

    private RoundImageView headerImage = null;
    private ImageView championView = null;
    private ImageView medalView = null;
    private TextView nickText = null;
    private TextView classText = null;
    private TextView noPersonTip = null;

    /**
     * These hold the values cached by setRankingInfo until refreshRankingOrder passes them to
     * setRankingOrder. They are not touched when the views change directly.
     */
    private int ranking = 0;
    private String headerUrl = "";
    private String nickName = "";
    private String className = "";

    private int rankingState = STATE_DEFAULT;

    public RankingItem(Context ctx)
    {
        super(ctx);
        initViews();
    }

    public RankingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        // 构建主界面
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this as the root attaches the layout's children straight to the row, so
        // the findViewById calls below can find them.
        inflater.inflate(R.layout.view_vote_rank_item, this);

        headerImage = (RoundImageView)findViewById(R.id.ranking_header);
        championView = (ImageView)findViewById(R.id.ranking_champion_view);
        medalView = (ImageView)findViewById(R.id.ranking_medal_view);
        classText = (TextView)findViewById(R.id.ranking_class);
        nickText = (TextView)findViewById(R.id.ranking_nick);
        noPersonTip = (TextView)findViewById(R.id.no_person_tip);
    }

    public void setHeaderUrl(String url) {
        if (headerImage == null) {
            return;
        }

        EduImageLoader.getInstance().load(url).display(headerImage);
    }

    public void setHeaderBitmap(Drawable wrapDrawable) {
        if (wrapDrawable == null) {
            return;
        }

        if (headerImage == null) {
            return;
        }

        headerImage.setImageDrawable(wrapDrawable);
    }

    /**
     * 设置排行信息
     * @param ranking 排名
     * @param headerUrl 头像
     * @param nickName 用户名
     * @param className 班级
     */
    public void setRankingInfo(int ranking, String headerUrl, String nickName, String className) {
        // Nothing on screen changes here; the views update only when refreshRankingOrder runs.
        rankingState = STATE_RANKED;

        this.ranking = ranking;
        this.headerUrl = headerUrl;
        this.nickName = nickName;
        this.className = className;
    }

    public void setRankingOrder(int ranking, String headerUrl, String nickName, String className) {
        // A rank outside 1 to 3 leaves championView and medalView as an earlier call left them, so
        // rank 4 keeps the previous medal. Only rank 1 shows championView.
        if (ranking == 1) {
            championView.setVisibility(VISIBLE);
            medalView.setImageResource(R.drawable.gold_medal);
            medalView.setVisibility(VISIBLE);
        } else if (ranking == 2) {
            championView.setVisibility(GONE);
            medalView.setImageResource(R.drawable.silver_medal);
            medalView.setVisibility(VISIBLE);
        } else if (ranking == 3) {
            championView.setVisibility(GONE);
            medalView.setImageResource(R.drawable.bronze_medal);
            medalView.setVisibility(VISIBLE);
        }

        setHeaderUrl(headerUrl);

        nickText.setText(nickName);

        // TextUtils.isEmpty is true for both null and "", so a missing class name hides the class
        // line rather than showing an empty one.
        if (TextUtils.isEmpty(className)) {
            classText.setVisibility(GONE);
        } else {
            classText.setVisibility(VISIBLE);
            classText.setText(className);
        }

        // Undoes the placeholder set by setDefaultRanking, which hides the nickname and shows
        // noPersonTip.
        noPersonTip.setVisibility(GONE);
        nickText.setVisibility(VISIBLE);
    }

    /**
     * flush排行信息
     */
    public void refreshRankingOrder() {
        // After setDefaultRanking the cached nickname and class stay in the fields, but the state
        // check keeps the placeholder on screen.
        if (rankingState == STATE_RANKED) {
            setRankingOrder(ranking, headerUrl, nickName, className);
        }
    }

    public void setDefaultRanking(int ranking) {
        // Resetting the state makes later refreshRankingOrder calls do nothing until
        // setRankingInfo is called again.
        rankingState = STATE_DEFAULT;

        if (ranking == 1) {
            championView.setVisibility(GONE);
            medalView.setImageResource(R.drawable.gold_medal_none);
            medalView.setVisibility(VISIBLE);
        } else if (ranking == 2) {
            championView.setVisibility(GONE);
            medalView.setImageResource(R.drawable.silver_medal_none);
            medalView.setVisibility(VISIBLE);
        } else if (ranking == 3) {
            championView.setVisibility(GONE);
            medalView.setImageResource(R.drawable.bronze_medal_none);
            medalView.setVisibility(VISIBLE);
        }

        // The placeholder avatar is set directly, without the image loader, and headerUrl is
        // cleared.
        headerImage.setImageResource(R.drawable.no_head_load);
        headerUrl = "";
        noPersonTip.setVisibility(VISIBLE);

        classText.setVisibility(GONE);
        nickText.setVisibility(GONE);
    }
}
