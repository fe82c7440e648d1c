/*
 * Turns player UI events (gestures, quick reply, share, download, settings, clarity, play rate and
 * the main player page) into flat string key/value reports. Each static method builds a fresh
 * ReportBuilder from a page name, an event name and usually a module name. It then adds extra
 * string fields through chained addParam calls and ends with report, which hands the map and an
 * event code to Report.reportCustomData. No state is shared between calls, since every call builds
 * its own map, so the methods can be called in any order. Numeric values become decimal strings,
 * and most id fields become null when the value is zero or negative.
 */
package com.tencent.k12.module.txvideoplayer.player;

import android.support.annotation.IntDef;

import com.tencent.k12.kernel.report.Report;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

/**
 * NOT-TO-DO : 上报只代表数据，尽量不掺和业务
 *
 */

public class LiveVodViewReport {

    /**
     * Clarity codes sent as the "ext" field by the download and clarity reports; the value itself
     * (1, 2 or 3) is what goes into the report, as a string such as "2".
     */
    public static final int CLARITY_LEVEL_1 = 1; //打开选择清晰度
    public static final int CLARITY_LEVEL_2 = 2; //支持清晰度
    public static final int CLARITY_LEVEL_3 = 3; //不支持清晰度

    @IntDef({CLARITY_LEVEL_1, CLARITY_LEVEL_2, CLARITY_LEVEL_3})
    public @interface VodClarityLevel {
    }

    /**
     * Play-type codes for live versus replay; the recommend methods below compare their own
     * extType against the literal 1 rather than against these constants.
     */
    public static final int LIVE_PLAY_TYPE = 1;
    public static final int REPLAY_PLAY_TYPE = 2;

    /**
     * SOURCE retention means this annotation exists only for lint and the compiler and leaves no
     * trace in the built classes.
     */
    @IntDef({LIVE_PLAY_TYPE, REPLAY_PLAY_TYPE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AVPlayType {
    }

    // report
    public static class ReportBuilder {
        /**
         * Holds every field of one report; a HashMap, so a later put with the same key replaces
         * the earlier value, null values are kept as entries, and the order of keys is not
         * preserved.
         */
        private Map<String, String> params;

        /**
         * Starts a report without a "module" key; the map then holds exactly "page" and "event"
         * until addParam adds more.
         */
        public ReportBuilder(String page, String event) {
            params = new HashMap<>();
            params.put("page", page);
            params.put("event", event);
        }

        /**
         * Same as the two-argument form but also puts "module"; the map is created here, so each
         * builder starts empty apart from these three keys.
         */
        public ReportBuilder(String page, String event, String module) {
            params = new HashMap<>();
            params.put("page", page);
            params.put("event", event);
            params.put("module", module);
        }

        /**
         * Returns this builder so calls can be chained; putting "page", "event" or "module" here
         * would overwrite the values given to the constructor, and a null value is stored as a
         * null entry, not skipped.
         */
        public ReportBuilder addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        /**
         * Passes the map as it stands at this moment, together with the given event code and fixed
         * arguments true, -1L and true; what those arguments mean and what happens to null values
         * is up to Report. The map is not cleared, so calling report twice sends the same fields
         * again. Every caller in this class passes the same text it gave as the event name, for
         * example "click" with "click".
         */
        public void report(String event_code) {
            Report.reportCustomData(event_code, true, -1L, params, true);
        }
    }

    /**
     * 直播/ 点播播放过程中的 手势相关
     */
    public static class PlayerGuesture {
        // 音量
        public static void clickVolume(int ext) {
            // The gesture value is sent as a string, so ext 30 is reported as "30" under module
            // "volume".
            new ReportBuilder("player_guesture", "click", "volume").addParam("ext", String.valueOf(ext)).report("click");
        }

        // 亮度
        public static void clickBright(int ext) {
            new ReportBuilder("player_guesture", "click", "bright").addParam("ext", String.valueOf(ext)).report("click");
        }

        // 快进/快退
        public static void clickForwardBack(long courseId, long termId, long taskId, long duration) {
            // Each id and the duration are sent as a decimal string only when greater than zero;
            // otherwise the key is still put, but with a null value. For example courseId 1001
            // gives "1001", while termId 0 or -1 gives null.
            new ReportBuilder("player_guesture", "click", "forward_back")
                    .addParam("course_id", courseId <= 0 ? null : String.valueOf(courseId))
                    .addParam("term_id", termId <= 0 ? null : String.valueOf(termId))
                    .addParam("task_id", taskId <= 0 ? null : String.valueOf(taskId))
                    .addParam("duration", duration <= 0 ? null : String.valueOf(duration)).report("click");
        }

        // 左右滑动 进/退出聊天室
        public static void clickChatExpand(int ext, long courseId, long termId, long taskId, long duration) {
            // Same id and duration rule as clickForwardBack, plus the gesture value as "ext"; ext
            // is sent even when it is zero or negative, since it has no such check.
            new ReportBuilder("player_guesture", "click", "chat_expand").addParam("ext", String.valueOf(ext))
                    .addParam("course_id", courseId <= 0 ? null : String.valueOf(courseId))
                    .addParam("term_id", termId <= 0 ? null : String.valueOf(termId))
                    .addParam("task_id", taskId <= 0 ? null : String.valueOf(taskId))
                    .addParam("duration", duration <= 0 ? null : String.valueOf(duration)).report("click");
        }
    }

    /**
     * 直播旁听 快捷回复
     */
    public static class PlayerQuickReply {
        // 曝光快捷回复
        public static void exposeShowQuickReply() {
            // Exposure events use "pageview" both as the event name and as the event code handed
            // to report.
            new ReportBuilder("player_quickreply", "pageview", "show_quickreply").report("pageview");
        }

        // 点击回复文字内容
        public static void clickReplyText(int ext) {
            new ReportBuilder("player_quickreply", "click", "text").report("click");
        }

        // 点击回复字母
        public static void clickReplyLetter() {
            new ReportBuilder("player_quickreply", "click", "letter").report("click");
        }

        // 点击回复数字
        public static void clickReplyNum() {
            new ReportBuilder("player_quickreply", "click", "number").report("click");
        }
    }

    /**
     * 直播旁听 分享
     */
    public static class PlayerShare {
        // 曝光"分享"
        public static void exposeShowShare() {
            // Share reports carry only page, event and module; which share target was chosen is
            // told apart only by the module string.
            new ReportBuilder("player_share", "pageview", "show_share").report("pageview");
        }

        // 点击"分享"至微信
        public static void clickShareWechat() {
            new ReportBuilder("player_share", "click", "wechat").report("click");
        }

        // 点击"分享"至朋友圈
        public static void clickShareFriendCircle() {
            new ReportBuilder("player_share", "click", "friendcircle").report("click");
        }

        // 点击"分享"至QQ
        public static void clickShareQQ() {
            new ReportBuilder("player_share", "click", "qq").report("click");
        }

        // 点击"分享"至QQ空间
        public static void clickShareQQZone() {
            new ReportBuilder("player_share", "click", "qzone").report("click");
        }

        // 点击"分享"至复制链接
        public static void clickShareCopy() {
            new ReportBuilder("player_share", "click", "copy").report("click");
        }
    }

    /**
     * 点播旁听 缓存
     */
    public static class PlayerDownload {
        // 曝光"缓存"
        public static void exposeShowDownload() {
            // Download-panel reports follow the same page/event/module pattern with no ids, so
            // they cannot be tied to a specific course.
            new ReportBuilder("player_download", "pageview", "show_download").report("pageview");
        }

        // 点击缓存弹窗"含老师"开关
        public static void clickSwitchIncludeTeacher() {
            new ReportBuilder("player_download", "click", "include_teacher").report("click");
        }

        // "缓存"时切换清晰度
        public static void clickSwitchClarity(@VodClarityLevel int ext) {
            // Takes one of the clarity codes; with CLARITY_LEVEL_3 the report carries ext "3"
            // under module "clarity" of page "player_download".
            new ReportBuilder("player_download", "click", "clarity").addParam("ext", String.valueOf(ext)).report("click");
        }

        // 点击"开始缓存"按钮
        public static void clickStartDownload() {
            new ReportBuilder("player_download", "click", "download").report("click");
        }
    }

    /**
     * 直播旁听 设置
     */
    public static class PlayerSetting {
        // 曝光"设置"
        public static void exposeShowSetting(int ext) {
            // Settings reports pass the caller's int straight through as "ext"; this class gives
            // no meaning to its values.
            new ReportBuilder("player_setting", "pageview", "show_setting").addParam("ext", String.valueOf(ext)).report("pageview");
        }

        // 点击"设置"-护眼模式开关
        public static void clickEyeProtect(int ext) {
            new ReportBuilder("player_setting", "click", "eye").addParam("ext", String.valueOf(ext)).report("click");
        }

        // 点击"设置"-乐播
        public static void clickDLNA(int ext) {
            // The module string here is "Screening", with a capital letter, and is sent exactly as
            // written.
            new ReportBuilder("player_setting", "click", "Screening").addParam("ext", String.valueOf(ext)).report("click");
        }

        // 点击"设置"-缓存
        public static void clickDownload() {
            new ReportBuilder("player_setting", "click", "download").report("click");
        }

        // 点击"设置"-分享
        public static void clickShare(int ext) {
            new ReportBuilder("player_setting", "click", "share").addParam("ext", String.valueOf(ext)).report("click");
        }

        // 点击"设置"-对话开关
        public static void clickShowChat(int ext) {
            new ReportBuilder("player_setting", "click", "show_chat").addParam("ext", String.valueOf(ext)).report("click");
        }

        // 点击"设置"-画中画开关
        public static void clickShowPip(int ext) {
            new ReportBuilder("player_setting", "click", "show_teacher").addParam("ext", String.valueOf(ext)).report("click");
        }

        // 点击"设置"-音量条
        public static void clickVolume(int ext) {
            new ReportBuilder("player_setting", "click", "volume").addParam("ext", String.valueOf(ext)).report("click");
        }

        // 点击"设置"-亮度条
        public static void clickBright(int ext) {
            new ReportBuilder("player_setting", "click", "bright").addParam("ext", String.valueOf(ext)).report("click");
        }

    }

    /**
     * 点播旁听 清晰度
     */
    public static class PlayerClarity {
        // 曝光"清晰度"
        public static void exposeShowClarity() {
            new ReportBuilder("player_clarity", "pageview", "show_clarity").report("pageview");
        }

        // 点击 "清晰度"
        public static void clickPlayClarity(@VodClarityLevel int ext) {
            // Same module "clarity" as in PlayerDownload, but under page "player_clarity", so the
            // two are told apart only by the page field.
            new ReportBuilder("player_clarity", "click", "clarity").addParam("ext", String.valueOf(ext)).report("click");
        }
    }

    /**
     * 点播旁听 倍速
     */
    public static class PlayerPlayRate {
        // 曝光"倍数"
        public static void exposePlayRate() {
            new ReportBuilder("player_playrate", "pageview", "show_playrate").report("pageview");
        }

        // 点击 "倍数"
        public static void clickPlayRate(@PlayRateLevel int ext) {
            // Sends the rate code, not the rate itself: choosing RATE_LEVEL_4 reports ext "4".
            new ReportBuilder("player_playrate", "click", "playrate").addParam("ext", String.valueOf(ext)).report("click");
        }

        /**
         * The trailing comments give the playback speed each code stands for; only the code, 1 to
         * 5, is ever reported.
         */
        public static final int RATE_LEVEL_1 = 1; // 0.5
        public static final int RATE_LEVEL_2 = 2; // 0.75
        public static final int RATE_LEVEL_3 = 3; // 1.0
        public static final int RATE_LEVEL_4 = 4; // 1.5
        public static final int RATE_LEVEL_5 = 5; // 2.0

        /**
         * Checked by lint only, like VodClarityLevel; there is no run-time range check, so 0 or 6
         * would be sent as "0" or "6".
         */
        @IntDef({RATE_LEVEL_1, RATE_LEVEL_2, RATE_LEVEL_3, RATE_LEVEL_4, RATE_LEVEL_5})
        public @interface PlayRateLevel {
        }
    }


    /**
     * 点播旁听 大纲
     */
    public static class PlayerIndex {
        /**
         * Index type codes declared for the outline page; none of the methods in this class reads
         * them directly, so callers pass them in as ext values.
         */
        public static final int INDEX_TYPE_1 = 1; // 曝光
        public static final int INDEX_TYPE_2 = 2; // 打开/关闭大纲
        public static final int INDEX_TYPE_3 = 3; // 曝光/"重开直播"

        // 曝光"大纲"
        public static void showPpt(int ext, long courseId, long termId, long taskId, long duration) {
            // Uses the two-argument constructor, so this report has no "module" key. "ext2" is
            // always the fixed string "add", and ids and duration follow the greater-than-zero
            // rule.
            new ReportBuilder("player_index", "pageview").addParam("ext", String.valueOf(ext))
                    .addParam("ext2", "add")
                    .addParam("course_id", courseId <= 0 ? null : String.valueOf(courseId))
                    .addParam("term_id", termId <= 0 ? null : String.valueOf(termId))
                    .addParam("task_id", taskId <= 0 ? null : String.valueOf(taskId))
                    .addParam("duration", duration <= 0 ? null : String.valueOf(duration)).report("pageview");
        }

        // 曝光"画中画"
        public static void showPip(int ext, long courseId, long termId, long taskId) {
            // Event name and report code are "expose" here rather than "pageview"; unlike showPpt
            // there is no duration field.
            new ReportBuilder("player_index", "expose", "show_pip").addParam("ext", String.valueOf(ext))
                    .addParam("ext2", "add")
                    .addParam("course_id", courseId <= 0 ? null : String.valueOf(courseId))
                    .addParam("term_id", termId <= 0 ? null : String.valueOf(termId))
                    .addParam("task_id", taskId <= 0 ? null : String.valueOf(taskId)).report("expose");
        }

        // 返回上一页
        public static void returnBackClick(long courseId, long termId, long taskId) {
            // Carries no module and no ext, only ext2 "add" and the three ids, each null when not
            // greater than zero.
            new ReportBuilder("player_index", "click").addParam("ext2", "add")
                    .addParam("course_id", courseId <= 0 ? null : String.valueOf(courseId))
                    .addParam("term_id", termId <= 0 ? null : String.valueOf(termId))
                    .addParam("task_id", taskId <= 0 ? null : String.valueOf(taskId)).report("click");
        }

        // 盒子内曝光切换
        // 直播播放
        public static void exposeLiveSwitchOutInApp(boolean isLessonPage, int courseId, int teacherId, long liveId) {
            // Maps the boolean to 1 for true and 2 for false, which is sent as "ext1"; "ext" is
            // always "1" in this method.
            int isLessonPageTmp = isLessonPage ? 1 : 2;
            // The teacherId argument is written under the "term_id" key and liveId under
            // "task_id", each only when greater than zero.
            new ReportBuilder("player_index", "expose", "leave").addParam("ext", String.valueOf(1)).addParam(
                    "ext1",
                    String.valueOf(isLessonPageTmp))
                    .addParam("course_id", courseId <= 0 ? null : String.valueOf(courseId))
                    .addParam("term_id", teacherId <= 0 ? null : String.valueOf(teacherId))
                    .addParam("task_id", liveId <= 0 ? null : String.valueOf(liveId)).report("expose");
        }

        // 点播播放
        public static void exposeVodSwitchOutInApp(boolean isLessonPage, int courseId, int termId, long teacherId, long lessonId,
                                                   long duration, int vodPlayer) {
            // Same 1/2 mapping as the live variant; here "ext" is always "2", which tells the two
            // kinds of leave report apart.
            int isLessonPageTmp = isLessonPage ? 1 : 2;
            // Unlike the id fields, "position" has no greater-than-zero check: duration 0 is sent
            // as "0" and -5 as "-5". "VODPlayer" is also always the plain decimal of vodPlayer.
            new ReportBuilder("player_index", "expose", "leave").addParam("ext", String.valueOf(2)).addParam(
                    "ext1",
                    String.valueOf(isLessonPageTmp))
                    .addParam("course_id", courseId <= 0 ? null : String.valueOf(courseId))
                    .addParam("term_id", termId <= 0 ? null : String.valueOf(termId))
                    .addParam("teacher_id", teacherId <= 0 ? null : String.valueOf(teacherId))
                    .addParam("task_id", lessonId <= 0 ? null : String.valueOf(lessonId))
                    .addParam("position", String.valueOf(duration))
                    .addParam("VODPlayer", String.valueOf(vodPlayer)).report("expose");
        }

        // 点击"关注老师"按钮
        public static void clickFollowTeacher() {
            new ReportBuilder("player_index", "click", "attention_teacher").addParam("ext2", "add").report("click");
        }

        // 点击view上按钮"设置",选择"音频模式","倍速","清晰度"
        public static void clickAVViewSetting() {
            new ReportBuilder("player_index", "click", "more").addParam("ext2", "add").report("click");
        }

        // 点击"播放/暂停"
        public static void clickPlayPause(boolean isInLiveing, long courseId, long termId, long taskId, long duration) {
            // true becomes ext "1" and false ext "2"; duration is sent as "ext1" with no check, so
            // 0 still appears as "0".
            int ext = isInLiveing ? 1 : 2;
            new ReportBuilder("player_index", "click", "play").addParam("ext", String.valueOf(ext))
                    .addParam("ext1", String.valueOf(duration)).addParam("ext2", "add")
                    .addParam("course_id", courseId <= 0 ? null : String.valueOf(courseId))
                    .addParam("term_id", termId <= 0 ? null : String.valueOf(termId))
                    .addParam("task_id", taskId <= 0 ? null : String.valueOf(taskId)).report("click");
        }

        // 点击"快进/快退15秒"
        public static void clickSeekForwardBackward(boolean isFast) {
            // true becomes "1" and false "2"; no ids are attached to this report.
            int ext = isFast ? 1 : 2;
            new ReportBuilder("player_index", "click", "forward_back").addParam("ext", String.valueOf(ext)).report("click");
        }

        // 点击滑动条
        public static void clickVodSlider(boolean isInLiveing) {
            int ext = isInLiveing ? 1 : 2;
            new ReportBuilder("player_index", "click", "slider").addParam("ext", String.valueOf(ext)).report("click");
        }

        // 点击"清晰度"
        public static void clickDefinitionSelect() {
            new ReportBuilder("player_index", "click", "clarity").report("click");
        }

        // 点击"倍数"
        public static void clickPlaySpeed() {
            new ReportBuilder("player_index", "click", "playrate").report("click");
        }

        //  点击"添加笔记"
        public static void clickAddNote(int ext) {
            new ReportBuilder("player_index", "click", "add_note").addParam("ext", String.valueOf(ext)).report("click");
        }

        // 点击"查看笔记"
        public static void clickOpenNote(int ext) {
            new ReportBuilder("player_index", "click", "see_note").addParam("ext", String.valueOf(ext)).report("click");
        }

        // 点击笔记内的"图片"
        public static void clickNoteImage(int ext1, String ext2, long courseId) {
            // ext2 is put as given, so a null String argument becomes a null "ext1" entry; only
            // course_id has the greater-than-zero check.
            new ReportBuilder("player_index", "click").addParam("ext", String.valueOf(ext1)).addParam("ext1", ext2)
                    .addParam("course_id", courseId <= 0 ? null : String.valueOf(courseId)).report("click");
        }

        // 曝光"打开对话区"
        public static void openChatMsg(int isInLiveing, long courseId, long termId, long taskId, long duration) {
            // Although documented as an exposure, this report is sent with event "click" and no
            // module key. The int argument is passed straight through as "ext".
            new ReportBuilder("player_index", "click").addParam("ext", String.valueOf(isInLiveing))
                    .addParam("course_id", courseId <= 0 ? null : String.valueOf(courseId))
                    .addParam("term_id", termId <= 0 ? null : String.valueOf(termId))
                    .addParam("task_id", taskId <= 0 ? null : String.valueOf(taskId))
                    .addParam("duration", duration <= 0 ? null : String.valueOf(duration)).report("click");
        }

        /**
         * only_teacher 只看老师
         *
         * @param isInLiveing 表明进入的入口
         * @param isOpen      是否打开
         * @param courseId    课程id
         * @param termId      期数/节课id
         * @param taskId      直播id
         */
        public static void clickOnlySeeTeacher(int isInLiveing, boolean isOpen, long courseId, long termId, long taskId) {
            // isOpen maps to "1" for true and "2" for false under "ext2", while the entry argument
            // goes unchanged into "ext".
            int ext2 = isOpen ? 1 : 2;
            new ReportBuilder("player_index", "click", "only_teacher").addParam("ext", String.valueOf(isInLiveing))
                    .addParam("ext2", String.valueOf(ext2))
                    .addParam("course_id", courseId <= 0 ? null : String.valueOf(courseId))
                    .addParam("term_id", termId <= 0 ? null : String.valueOf(termId))
                    .addParam("task_id", taskId <= 0 ? null : String.valueOf(taskId)).report("click");
        }

        /**
         * 点击画中画
         *
         * @param isOpen 状态，true,开启画中画
         */
        public static void clickPip(boolean isOpen) {
            // true becomes "1" and false "2".
            int ext = isOpen ? 1 : 2;
            new ReportBuilder("player_index", "click", "pip").addParam("ext", String.valueOf(ext)).report("click");
        }

        /**
         * 点击"老师可见",有几种方式 ：
         *  键盘输入(input)
         *  快捷回复(quickreply)
         */
        public static void clickLiveInput(long courseId, long termId, long taskId) {
            new ReportBuilder("player_index", "click", "input")
                    .addParam("course_id", courseId <= 0 ? null : String.valueOf(courseId))
                    .addParam("term_id", termId <= 0 ? null : String.valueOf(termId))
                    .addParam("task_id", taskId <= 0 ? null : String.valueOf(taskId)).report("click");
        }

        /**
         * Sends only page, event and module; no ids, unlike clickLiveInput just above.
         */
        public static void clickLiveFastReply() {
            new ReportBuilder("player_index", "click", "quickreply").report("click");
        }

        /**
         * 课堂举手
         */
        public @interface HandsUpType {
        }

        /**
         * expose
         * 曝光"复课时的举手"
         */
        public static void exposeShowHandsUp(long courseId, long termId, long taskId, long duration) {
            // Ids and duration each become null when zero or negative; for example duration 120 is
            // sent as "120".
            new ReportBuilder("player_index", "expose", "show_handsup")
                    .addParam("course_id", courseId <= 0 ? null : String.valueOf(courseId))
                    .addParam("term_id", termId <= 0 ? null : String.valueOf(termId))
                    .addParam("task_id", taskId <= 0 ? null : String.valueOf(taskId))
                    .addParam("duration", duration <= 0 ? null : String.valueOf(duration)).report("expose");
        }

        /**
         * 点击"复课时的举手"
         */
        public static void clickHandsUp(@HandsUpType int which, long courseId, long termId, long taskId,
                                        long duration) {
            // which is sent unchanged as "ext"; @HandsUpType lists no constants, so it places no
            // limit on the value.
            new ReportBuilder("player_index", "click", "handsup").addParam("ext", String.valueOf(which))
                    .addParam("course_id", courseId <= 0 ? null : String.valueOf(courseId))
                    .addParam("term_id", termId <= 0 ? null : String.valueOf(termId))
                    .addParam("task_id", taskId <= 0 ? null : String.valueOf(taskId))
                    .addParam("duration", duration <= 0 ? null : String.valueOf(duration)).report("click");
        }

        /************ vote ***************/

        // 曝光"弹窗投票"
        public static void exposeShowVote(int ext1, long course_id, String ext2) {
            // The id key here is spelled "courseId", not "course_id" as in most other methods, so
            // both spellings appear in the reports.
            new ReportBuilder("player_index", "expose", "show_vote").addParam("ext", String.valueOf(ext1))
                    .addParam("ext1", ext2).addParam("courseId", course_id <= 0 ? null : String.valueOf(course_id)).report("expose");
        }

        // 点击"弹窗投票展开"
        public static void clickVoteExpand(int ext) {
            new ReportBuilder("player_index", "click", "vote_expand").addParam("ext", String.valueOf(ext)).report("click");
        }

        // 点击"弹窗投票选项"
        public static void clickVoteOption(int ext, long vote_id, String ext1, String ext2) {
            // ext1 and ext2 are passed through unchanged; a null argument becomes a null entry.
            new ReportBuilder("player_index", "click", "vote_option").addParam("ext", String.valueOf(ext))
                    .addParam("ext1", ext1).addParam("ext2", ext2).report("click");
        }

        // 点击"弹窗投票提交"
        public static void clickVoteSubmit(int ext, String ext1, String ext2, long course_id) {
            // Only course_id gets the greater-than-zero check; the two strings go in as given.
            new ReportBuilder("player_index", "click", "vote_submit").addParam("ext", String.valueOf(ext))
                    .addParam("ext1", ext1).addParam("ext2", ext2)
                    .addParam("course_id", course_id <= 0 ? null : String.valueOf(course_id)).report("click");
        }

        // 曝光"弹窗投票排名"
        public static void exposeVoteRank(int ext) {
            new ReportBuilder("player_index", "expose", "vote_rank").addParam("ext", String.valueOf(ext)).report("expose");
        }

        // 点击"结束投票"时
        public static void clickVoteRank(int ext) {
            // No module key is put, so this report differs from other player_index clicks without
            // a module only in its "ext" value.
            new ReportBuilder("player_index", "click").addParam("ext", String.valueOf(ext)).report("click");
        }

        /**
         * 签到相关
         */
        // 曝光"重开直播时的签到"
        public static void exposeShowSign(int ext) {
            new ReportBuilder("player_index", "expose", "show_sign").addParam("ext", String.valueOf(ext)).report("expose");
        }

        // 点击"签到"
        public static void clickShowSign(int ext) {
            new ReportBuilder("player_index", "click", "sign").addParam("ext", String.valueOf(ext)).report("click");
        }

        /**
         * 练习相关
         */
        // 曝光"视频中的练习"
        public static void exposeShowExercise(int ext, long submitTime, long signCourseId) {
            // submitTime is written under the "duration" key and signCourseId under "course_id",
            // each null when not greater than zero.
            new ReportBuilder("player_index", "expose", "show_exercise").addParam("ext", String.valueOf(ext))
                    .addParam("duration", submitTime <= 0 ? null : String.valueOf(submitTime))
                    .addParam("course_id", signCourseId <= 0 ? null : String.valueOf(signCourseId)).report("expose");
        }

        public static void clickShowExerciseExpand(int which, boolean isExpand, long courseId, long termId, long taskId) {
            // true becomes 2's opposite, that is 1, and false becomes 2; this value goes into
            // "ext2" while which goes into "ext".
            int isExpandReport = (isExpand ? 1 : 2);

            new ReportBuilder("player_index", "click", "exercise").addParam("ext", String.valueOf(which))
                    .addParam("ext2", String.valueOf(isExpandReport))
                    .addParam("course_id", courseId <= 0 ? null : String.valueOf(courseId))
                    .addParam("term_id", termId <= 0 ? null : String.valueOf(termId))
                    .addParam("task_id", taskId <= 0 ? null : String.valueOf(taskId)).report("click");
        }

        // 点击"练习"
        public void clickShowExercise(int which) {
            // This method and the next are not static, so they need a PlayerIndex instance. They
            // build the same report shape: no module, only "ext".
            new ReportBuilder("player_index", "click").addParam("ext", String.valueOf(which)).report("click");
        }

        // 课堂练习提交事件
        public void clickShowExerciseSubmit(int which) {
            new ReportBuilder("player_index", "click").addParam("ext", String.valueOf(which)).report("click");
        }

        /**
         * 积分相关
         */
        // 展现积分
        public static void exposeShowCredit(int which) {
            new ReportBuilder("player_index", "expose", "show_credit").addParam("ext", String.valueOf(which))
                    .report("expose");
        }

        // 点击积分
        public static void clickShowCredit(int which, String ext1, String ext2, long courseId, long termId) {
            // Uses the "courseId" and "termId" key spellings; each is null when the id is zero or
            // negative, and ext1/ext2 are passed through unchanged.
            new ReportBuilder("player_index", "click", "credit").addParam("ext", String.valueOf(which))
                    .addParam("ext1", ext1).addParam("ext2", ext2)
                    .addParam("courseId", courseId <= 0 ? null : String.valueOf(courseId))
                    .addParam("termId", termId <= 0 ? null : String.valueOf(termId)).report("click");
        }

        // 点击积分/排行
        public static void clickShowCreditRank(int which, String ext1, long courseId, long termId) {
            new ReportBuilder("player_index", "click", "rank").addParam("ext", String.valueOf(which))
                    .addParam("ext1", ext1)
                    .addParam("courseId", courseId <= 0 ? null : String.valueOf(courseId))
                    .addParam("termId", termId <= 0 ? null : String.valueOf(termId)).report("click");
        }

        // 是否展示优惠券
        public static void exposeShowCoupon(int show) {
            new ReportBuilder("player_index", "expose", "show_scratch_card").addParam("ext", String.valueOf(show))
                    .report("expose");
        }

        // 点击优惠卷立即联系老师
        public static void clickShowCoupon(int which, String ext1) {
            new ReportBuilder("player_index", "click", "scratch_card").addParam("ext", String.valueOf(which))
                    .addParam("ext1", ext1).report("click");
        }

        // 微信唤起带参数的链接进入小程序
        // isOpen 传进来的是 view显示或者隐藏的状态(查询返回结果影响view显示隐藏)
        public static void exposeTeacherUrl(long isOpen) {
            // The long argument is sent as "ext1" with no check, so 0 becomes "0"; no "ext" key is
            // set.
            new ReportBuilder("player_index", "expose", "show_link_scratch_card")
                    .addParam("ext1", String.valueOf(isOpen)).report("expose");
        }

        // 点击立即联系老师
        public static void clickShowCouponAndContactTeacher(long courseId) {
            // courseId has no greater-than-zero check here: 0 is sent as "0", not null.
            new ReportBuilder("player_index", "click", "scratch_card_teacher")
                    .addParam("courseId", String.valueOf(courseId)).report("click");
        }

        // 播放页推荐
        // 曝光推荐
        public static void exposeRecommendCourse(int live_lesson, String type) {
            new ReportBuilder("player_index", "expose", "show_recommend")
                    .addParam("ext", String.valueOf(live_lesson))
                    .addParam("ext1", type)
                    .report("expose");
        }

        // 点击推荐
        public static void clickRecommendCourse(int live_lesson, String type) {
            new ReportBuilder("player_index", "click", "recommend")
                    .addParam("ext", String.valueOf(live_lesson))
                    .addParam("ext1", type)
                    .report("click");
        }

        /**
         * 直播推荐
         */
        // 播放界面课程推荐曝光
        public static void exposeLiveRecommend(int extType, long courseId, long recommendCourseId, long lessonId,
                                               long playbackId) {
            // Only extType 1 gives "live"; every other value, including 2, 0 or 3, gives "replay".
            // The raw extType is also sent as "ext".
            String playTypeStr = extType == 1 ? "live" : "replay";

            // "env", "terminal" and "imei" are fixed strings. lessonId goes under "term_id",
            // playbackId under "task_id" and recommendCourseId under "sub_course_id", each null
            // when not greater than zero.
            new ReportBuilder("player_index", "expose", "recommend_place").addParam("play_type", playTypeStr)
                    .addParam("env", "app")
                    .addParam("terminal", "app")
                    .addParam("imei", "a2")
                    .addParam("course_id", courseId <= 0 ? null : String.valueOf(courseId))
                    .addParam("term_id", lessonId <= 0 ? null : String.valueOf(lessonId))
                    .addParam("task_id", playbackId <= 0 ? null : String.valueOf(playbackId))
                    .addParam("sub_course_id",
                            recommendCourseId <= 0 ? null : String.valueOf(recommendCourseId))
                    .addParam("ext", String.valueOf(extType))
                    .report("expose");
        }

        // 播放界面课程推荐点击
        public static void clickLiveRecommend(int extType, String position, long courseId, long recommendCourseId,
                                              long lessonId, long playbackId) {
            // Same live/replay rule as exposeLiveRecommend, so extType 1 gives "live" and any
            // other value "replay".
            String playTypeStr = extType == 1 ? "live" : "replay";

            // Same fields as the exposure report plus "position", which is passed through as
            // given, including null.
            new ReportBuilder("player_index", "click", "recommend_place").addParam("play_type", playTypeStr)
                    .addParam("env", "app")
                    .addParam("terminal", "app")
                    .addParam("imei", "a2")
                    .addParam("course_id", courseId <= 0 ? null : String.valueOf(courseId))
                    .addParam("term_id", lessonId <= 0 ? null : String.valueOf(lessonId))
                    .addParam("task_id", playbackId <= 0 ? null : String.valueOf(playbackId))
                    .addParam("sub_course_id",
                            recommendCourseId <= 0 ? null : String.valueOf(recommendCourseId))
                    .addParam("position", position)
                    .addParam("ext", String.valueOf(extType))
                    .report("click");
        }

        /**
         * @param extType          观看类型
         * @param position         推荐位置
         * @param courseId         课程id
         * @param recommendCourseId 推荐课程id
         * @param lessonId         节课id
         * @param ext 扩展字段
         * @param videoId          视频id
         */
        public static void exposeCourseRecommend(int extType, String position, long courseId, long recommendCourseId,
                                                 long lessonId, String ext, String videoId) {
            // Unlike the recommend_place reports, "ext" here is the caller's string, not extType,
            // and videoId goes into "ext1"; there is no "task_id" field.
            String playTypeStr = extType == 1 ? "live" : "replay";
            new ReportBuilder("player_index", "expose", "course_recommend_new").addParam("play_type", playTypeStr)
                    .addParam("env", "app")
                    .addParam("terminal", "app")
                    .addParam("imei", "a2")
                    .addParam("course_id", courseId <= 0 ? null : String.valueOf(courseId))
                    .addParam("term_id", lessonId <= 0 ? null : String.valueOf(lessonId))
                    .addParam("sub_course_id",
                            recommendCourseId <= 0 ? null : String.valueOf(recommendCourseId))
                    .addParam("position", position)
                    .addParam("ext", ext)
                    .addParam("ext1", videoId).report("expose");
        }

        /**
         * @param extType          观看类型
         * @param position         推荐位置
         * @param courseId         课程id
         * @param recommendCourseId 推荐课程id
         * @param lessonId         节课id
         * @param ext 扩展字段
         * @param videoId          视频id
         */
        public static void clickCourseRecommend(int extType, String position, long courseId, long recommendCourseId,
                                                long lessonId, String ext, String videoId) {
            // Mirrors exposeCourseRecommend with event and report code "click"; extType 1 gives
            // play_type "live", anything else "replay".
            String playTypeStr = extType == 1 ? "live" : "replay";
            new ReportBuilder("player_index", "click", "course_recommend_new").addParam("play_type", playTypeStr)
                    .addParam("env", "app")
                    .addParam("terminal", "app")
                    .addParam("imei", "a2")
                    .addParam("course_id", courseId <= 0 ? null : String.valueOf(courseId))
                    .addParam("term_id", lessonId <= 0 ? null : String.valueOf(lessonId))
                    .addParam("sub_course_id",
                            recommendCourseId <= 0 ? null : String.valueOf(recommendCourseId))
                    .addParam("position", position)
                    .addParam("ext", ext)
                    .addParam("ext1", videoId).report("click");
        }

        /**
         * @param event    课程事件
         * @param module      模块
         * @param position         推荐位置
         * @param courseId         课程id
         * @param lessonId         节课id
         * @param teacher_uin         老师id
         */
        public static void addWechat(String event, String module, String position, long courseId, long lessonId,
                                     String teacher_uin) {
            // The event argument is used both as the event name and as the report code, so a
            // caller passing "expose" sends an expose report. teacher_uin is put as given, and
            // lessonId goes under "sub_course_id", null when not greater than zero.
            new ReportBuilder("player_index", event, module).addParam("env", "app")
                    .addParam("terminal", "app")
                    .addParam("imei", "a2")
                    .addParam("course_id", courseId <= 0 ? null : String.valueOf(courseId))
                    .addParam("teacher_uin", teacher_uin)
                    .addParam("sub_course_id",
                            lessonId <= 0 ? null : String.valueOf(lessonId))
                    .addParam("position", position).report(event);
        }
    }


}
