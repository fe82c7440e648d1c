/*
 * Checks where the rows of the Me tab lead. meTab builds a BaseActivity, adds a MyFragment into
 * its content view, selects it and finds the HomePageMyHomeLayoutView inside. click finds a
 * TextView by its exact text, climbs to the nearest ancestor with a click listener, clicks it and
 * returns the next activity the application started. webPage asserts that intent opens
 * WebOpenUrlActivity and returns its url extra. host keeps the activity meTab built so the @After
 * method can tear it down, and LevelEvaluationClickListenerTest reuses these static helpers.
 */
package com.tencent.k12.module.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.k12.flutter.K12FlutterActivity;
import com.tencent.k12.kernel.login.activity.LoginActivity;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login2.K12LoginMgr;
import com.tencent.k12.commonview.activity.BaseActivity;
import com.tencent.k12.module.homepage.MyFragment;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.webapi.WebOpenUrlActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomePageMyHomeLayoutViewTest {

    /**
     * Static so the static meTab can set it. Each call replaces it, so only the latest host is
     * torn down.
     */
    private static ActivityController<BaseActivity> host;

    @After
    public void closeHost() {
        // This dereferences host, so every test in this class calls meTab.
        host.pause().stop().destroy();
    }

    /** The home page's Me tab, shown and selected. */
    static HomePageMyHomeLayoutView meTab() {
        host = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity home = host.get();
        MyFragment me = new MyFragment();
        // commitNow attaches the fragment and creates its view synchronously, so getView below
        // returns the fragment's view.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        me.onLayoutViewSelected();
        // Lets work posted by the selection run before the view tree is searched.
        shadowOf(Looper.getMainLooper()).idle();
        return meTab(me.getView());
    }

    private static HomePageMyHomeLayoutView meTab(View v) {
        if (v instanceof HomePageMyHomeLayoutView) {
            return (HomePageMyHomeLayoutView) v;
        }
        // The instanceof check in the loop condition ends the loop at once for a leaf view.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            HomePageMyHomeLayoutView found = meTab(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View v, String text) {
        // contentEquals compares the characters exactly: spans are ignored, and a view whose text
        // merely contains the label does not match.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the row titled text and returns the page it opened. */
    static Intent click(View tab, String text) {
        // Throws NullPointerException below when no TextView carries the text.
        View v = find(tab, text);
        // Climbs from the label to the first ancestor that has a click listener, and that view is
        // the one clicked.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Idling runs any start the click posted before the queue is read. The result is null if
        // the row started nothing.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String webPage(Intent intent) {
        assertEquals(WebOpenUrlActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    /** Job 63: the wrong-question book opens its web page. */
    @Test
    public void wrongQuestionBookOpensItsPage() {
        SignedIn.signIn();
        assertTrue(webPage(click(meTab(), "错题本")).contains("/wrong_note.html"));
    }

    /** Job 65: orders and messages open the Flutter pages mineorder and minemeassage. */
    @Test
    public void ordersAndMessagesOpenTheirFlutterPages() {
        SignedIn.signIn();
        HomePageMyHomeLayoutView tab = meTab();
        Intent order = click(tab, "订单");
        assertEquals(K12FlutterActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("mineorder", order.getStringExtra("route"));
        assertEquals("minemeassage", click(tab, "消息").getStringExtra("route"));
    }

    /** Job 66: the tab shows the parcel of the course's materials; its card opens the parcel's page, the icon the list. */
    @Test
    public void deliveriesShowTheCourseParcel() {
        SignedIn.signIn();
        HomePageMyHomeLayoutView tab = meTab();
        // The parcel card's course name is waited for before it is clicked, since click needs the
        // text to be present.
        assertTrue(SignedIn.waitFor(() -> find(tab, "初一数学同步提高班") != null));
        // The card's page URL must carry cid=101, the course the parcel belongs to.
        assertTrue(webPage(click(tab, "初一数学同步提高班")).contains("/express_detail.html?cid=101&"));
        assertTrue(webPage(click(tab, "快递")).contains("/express_list.html"));
    }

    /** Job 67: coupons, fish-cake credits, liked articles and teacher qualifications open their pages. */
    @Test
    public void couponsCreditsArticlesAndQualificationsOpenTheirPages() {
        SignedIn.signIn();
        HomePageMyHomeLayoutView tab = meTab();
        assertTrue(webPage(click(tab, "优惠券")).contains("/coupon_list.html"));
        assertTrue(webPage(click(tab, "鱼饼")).contains("/credit.html"));
        assertTrue(webPage(click(tab, "赞过的文章")).contains("/star_articles.html"));
        assertTrue(webPage(click(tab, "教师资质")).contains("/teachers_qualification.html"));
    }

    /** Job 68: the invite row opens the invite-rewards page. */
    @Test
    public void inviteOpensTheRewardsPage() {
        SignedIn.signIn();
        AccountMgr.getInstance().saveLatestAccountName("13800000000");
        assertTrue(webPage(click(meTab(), "邀请有礼")).contains("/recommend_activity.html"));
    }

    /** Signed out, the rows lead to login: orders back to the Me tab, credits (no check of their own) back to their page. */
    @Test
    public void signedOutRowsAskForLoginButCreditsOpen() {
        // Logging out and waiting for isLogin to turn false makes sure the tab is built for a
        // signed-out user.
        K12LoginMgr.getInstance().logout(true);
        assertTrue(SignedIn.waitFor(() -> !K12LoginMgr.getInstance().isLogin()));
        HomePageMyHomeLayoutView tab = meTab();
        Intent login = click(tab, "订单");
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("personalcenter", login.getStringExtra("login_pre_path"));
        assertTrue(click(tab, "鱼饼").getStringExtra("login_pre_path").contains("/credit.html"));
    }
}
