package com.tencent.k12stub.server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The data set of the stand-in for the app's servers (StubServer): one user, one teacher, three
 * courses with their lessons, a homework, a note, the recorded videos of the lessons that are over, a
 * study material, a course offered as new-user welfare, an exam, the app's newest version and the
 * server's config items.
 * Lesson times count from the start of the hour in which the server was loaded, so that one
 * lesson is live now, some are over and some are still to come.
 */
final class StubData {

    static final long HOUR = 3600L;
    static final long DAY = 24 * HOUR;

    /** Start of the hour when the data set was loaded, in seconds. */
    static final long BASE;

    static {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        BASE = cal.getTimeInMillis() / 1000;
    }

    // the user
    static final long UIN = 10001L;
    static final long TINY_ID = 144115188075855873L;
    static final String UID = "10001";
    static final String NICKNAME = "小明";
    static final String PHONE = "13800000000";
    static final String PASSWORD = "k12pass";
    /** Another account (a WeChat one, uid type 2) and the number it holds, which a rebinding moves to the user. */
    static final String OTHER_PHONE = "13800001111";
    static final String OTHER_NICKNAME = "小华";
    static final int OTHER_UID_TYPE = 2;
    static final int CREDIT = 120;
    /** Fish cakes that the day's first share of a course poster from class earns. */
    static final int SHARE_REWARD_CREDIT = 10;
    /** Points one grab of a class red packet gives. */
    static final int RED_PACKET_POINTS = 8;
    /**
     * The red packet of a lesson's class, as its recording replays it: the teacher sends it the given seconds
     * after the lesson began and it stays open for the given seconds; the classmates grab it (RED_PACKET_POINTS each)
     * the given seconds after it was sent.
     */
    static final int RED_PACKET_ID = 90101;
    static final long RED_PACKET_SECONDS = 600;
    static final long RED_PACKET_OPEN_SECONDS = 30;
    static final long[] CLASSMATE_GRAB_SECONDS = {2, 5};
    /**
     * The coupon the teacher sends in a lesson's class (a won, random one: its transaction id, which
     * AcceptCoupon claims, ends ":0", where ":1" marks a seckill), as its recording replays it, the given seconds after
     * the lesson began.
     */
    static final String COUPON_TRANSACTION_ID = "coupon_%d:0";
    static final long COUPON_ID = 31L;
    static final String COUPON_NAME = "满100减20";
    static final String COUPON_RULE = "报名本课程可用";
    static final long COUPON_SECONDS = 1200;
    /** The TV on the user's Wi-Fi that a cast search finds. */
    static final String CAST_SCREEN = "客厅的电视";
    /** Grade name, as the guide sends it; AppGuide changes it. */
    static volatile String grade = "初一";

    // the teacher
    static final long TEACHER_ID = 20001L;
    static final String TEACHER_NAME = "王明";
    static final String TEACHER_GRADE = "初中";
    static final String TEACHER_SUBJECT = "数学";
    /** The user's WeChat relation to the teacher: 0, not added yet (GetFlowCourseTeacherList, GetTeacherFrendshipInfo). */
    static final int TEACHER_WECHAT_RELATION = 0;

    static final class Lesson {
        final long id;
        /** Place in the course, from 0 (the app shows it plus one). */
        final int index;
        final String name;
        final long begin;
        final long end;
        Course course;

        Lesson(long id, int index, String name, int day, int hour) {
            this.id = id;
            this.index = index;
            this.name = name;
            this.begin = BASE + day * DAY + hour * HOUR;
            this.end = begin + HOUR;
        }
    }

    static final class Course {
        final int id;
        final int termId;
        final String name;
        final String subjectId;
        final String subject;
        /** 1 system course, 2 special course. */
        final int type;
        final int color;
        final String plan;
        final Lesson[] lessons;

        Course(int id, int termId, String name, String subjectId, String subject, int type, int color, String plan,
               Lesson... lessons) {
            this.id = id;
            this.termId = termId;
            this.name = name;
            this.subjectId = subjectId;
            this.subject = subject;
            this.type = type;
            this.color = color;
            this.plan = plan;
            this.lessons = lessons;
            for (Lesson lesson : lessons) {
                lesson.course = this;
            }
        }

        long begin() {
            return lessons[0].begin;
        }

        long end() {
            return lessons[lessons.length - 1].end;
        }
    }

    /** The user's courses. */
    static final Course[] COURSES = {
            new Course(101, 1101, "初一数学同步提高班", "6002", "数学", 1, 0x4A90E2, "每周一节，共4讲",
                    new Lesson(1010001L, 0, "有理数", -14, 0),
                    new Lesson(1010002L, 1, "整式的加减", -7, 0),
                    new Lesson(1010003L, 2, "一元一次方程", 0, 0),
                    new Lesson(1010004L, 3, "几何图形初步", 7, 0)),
            new Course(102, 1201, "英语阅读专题课", "6005", "英语", 2, 0x7ED321, "共2讲",
                    new Lesson(1020001L, 0, "阅读技巧", 3, 1),
                    new Lesson(1020002L, 1, "完形填空", 10, 1)),
            new Course(103, 1301, "语文古诗词鉴赏", "6001", "语文", 1, 0xF5A623, "共2讲",
                    new Lesson(1030001L, 0, "唐诗", -30, 2),
                    new Lesson(1030002L, 1, "宋词", -23, 2)),
    };

    /** Offered as new-user welfare; not one of the user's courses. */
    static final Course WELFARE_COURSE = new Course(104, 1401, "新生体验课", "6002", "数学", 2, 0x9013FE, "共1讲",
            new Lesson(1040001L, 0, "体验课", 1, 3));

    // the homework: an exam task on the third lesson of course 101, not yet done
    static final long EXAM_LESSON_ID = 1010003L;
    static final long EXAM_ID = 50001L;
    static final long EXAM_TASK_ID = 60001L;
    static final String EXAM_NAME = "一元一次方程课后作业";

    // part me: a homework on the last lesson of course 103, which is over, handed in and scored
    static final long SCORED_EXAM_LESSON_ID = 1030002L;
    static final long SCORED_EXAM_ID = 50002L;
    static final long SCORED_EXAM_TASK_ID = 60002L;
    static final String SCORED_EXAM_NAME = "宋词课后作业";
    static final int SCORED_EXAM_SCORE = 95;
    // part home: the user attended each lesson of course 103 live for this long, and has rated none of them
    static final int STUDIED_COURSE_ID = 103;
    static final int STUDIED_SECONDS = 50 * 60;

    // live classroom (part live): the courses whose in-class exercises run in the Cocos scene
    static final int[] COCOS_COURSES = {101};

    // the note, taken in the second lesson of course 101
    static final long NOTE_LESSON_ID = 1010002L;
    static final String NOTE_ID = "note_1010002_1";
    static final String NOTE_TITLE = "合并同类项";
    static final long NOTE_OFFSET = 600L;

    // the study group (part group): in a group class the user sits in room 1 of the lesson with two classmates
    static final String GROUP_NAME = "第1组";
    static final long[] CLASSMATE_UINS = {10002L, 10003L};
    static final String[] CLASSMATE_NAMES = {"小红", "小刚"};
    // part web: what the classmates said in the room of the live lesson (VOTE_LESSON_ID) as the class gathered, the
    // given seconds before it began, one after the other in the room's sequence (from 1); the reliable pull
    // (base_pull) hands them on
    static final String[] CLASS_CHAT = {"老师好", "我准备好了"};
    static final long[] CLASS_CHAT_SECONDS = {120, 60};
    // part server: then the teacher put up a picture there (the next room sequence), the given seconds before the
    // lesson began; the message names it by its file id alone (the md5 the picture server knows it by), and Picture
    // answers its URLs on the CDN stand-in: the picture and its thumbnail, each made for the id
    static final String CLASS_CHAT_PIC_ID = "5d41402abc4b2a76b9719d911017c592";
    static final long CLASS_CHAT_PIC_SECONDS = 30;
    static final int[] CLASS_CHAT_PIC_SIZE = {640, 480};
    static final int[] CLASS_CHAT_THUMB_SIZE = {160, 120};
    static final String CHAT_PIC_URL = "http://cdn.k12stub.invalid/chatpic/%s.png";
    static final String CHAT_PIC_THUMB_URL = "http://cdn.k12stub.invalid/chatpic/%s_thumb.png";

    // recorded videos: a lesson that is over has one on the VOD service, in three sizes
    static final long VIDEO_FILE_BASE = 5285890781540000000L;
    static final String VOD_URL = "http://vod.k12stub.invalid/%d/%d/f%d.mp4";
    static final int[][] VIDEO_SIZES = {{640, 360}, {960, 540}, {1280, 720}};
    /** Bytes of one lesson's video per pixel of its frame. */
    static final int VIDEO_BYTES_PER_PIXEL = 200;
    /**
     * The source picture (the largest size) is also offered as HLS, which the download engine takes: a
     * playlist (term/fileId in the query, where the token the app puts before the last "/" stays out of
     * the path) of segments of a fixed length, each a fixed number of bytes made from the file id.
     */
    static final String VOD_HLS_PATH = "/hls/index.m3u8";
    static final String VOD_HLS_URL = "http://vod.k12stub.invalid" + VOD_HLS_PATH + "?file=%d/%d";
    static final String VOD_SEGMENT_PATH = "/hls/seg.ts";
    static final String VOD_SEGMENT_URL = "http://vod.k12stub.invalid" + VOD_SEGMENT_PATH + "?file=%d/%d&n=%d";
    static final int[] VOD_HLS_SIZE = {1920, 1080};
    static final int HLS_SEGMENT_SECONDS = 600;
    static final int HLS_SEGMENT_BYTES = 64 * 1024;
    /**
     * The lesson whose video is recorded encrypted (its id as string_txcloud_fileId). Its replay shows its PPT
     * from a time-slice file (the teacher's main channel over the lesson) and a signal file on the CDN (term and
     * file id in the path): the teacher opens the lesson's PPT (PPT_URL) on the board (page lessonId * 100)
     * PPT_OPEN_SECONDS into the lesson, turns to its page (lessonId * 100 + 1) and back at PPT_TURN_SECONDS,
     * moves the cursor each CURSOR_SECONDS, and closes the PPT as the lesson ends.
     */
    static final long ENCRYPTED_LESSON_ID = 1030002L;
    static final String TIME_SLICE_URL = "http://cdn.k12stub.invalid/timeslice/%d/%d.pb";
    static final String SIGNAL_URL = "http://cdn.k12stub.invalid/signal/%d/%d.pb";
    static final long PPT_OPEN_SECONDS = 60;
    static final long[] PPT_TURN_SECONDS = {120, 3000};
    static final long CURSOR_SECONDS = 60;

    // the study material of the second lesson of course 101, from its teacher
    static final long MATERIAL_LESSON_ID = 1010002L;
    static final long MATERIAL_TASK_ID = 70001L;
    static final int MATERIAL_FILE_ID = 80001;
    static final String MATERIAL_NAME = "整式的加减讲义.pdf";
    static final long MATERIAL_SIZE = 512 * 1024L;
    static final String MATERIAL_URL = "http://cdn.k12stub.invalid/material/%d.pdf";
    static final String MATERIAL_PREVIEW_URL = "http://cdn.k12stub.invalid/preview/%d.html";

    // the PPT of a live lesson (term, lesson): a zip of its page (index.html) and its page ids (ids.js)
    static final String PPT_URL = "https://cdn.k12stub.invalid/ppt/%d/%d.zip";
    // The playback annex of a lesson that is over (term, lesson in the query): its class's chat, quiz and red
    // packet, each at its second in the recording
    static final String PLAYBACK_ANNEX_PATH = "/playback/annex.pb";
    static final String PLAYBACK_ANNEX_URL = "http://cdn.k12stub.invalid" + PLAYBACK_ANNEX_PATH + "?term=%d&lesson=%d";

    // part home: the activity pop-up's picture (grade, course) and the course page it opens (course, grade)
    static final String POPUP_IMG_URL = "http://cdn.k12stub.invalid/popup/%d_%d.png";
    static final String COURSE_PAGE_URL = "https://fudao.k12stub.invalid/course.html?course_id=%d&grade=%d";
    // The invite poster of a course (its picture, as the pop-up's with no grade) and the teacher's consult page,
    // to which the app adds who shares and which teacher and lesson
    static final String POSTER_IMG_URL = "http://cdn.k12stub.invalid/poster/%d.png";
    static final String CONSULT_URL = "https://fudao.k12stub.invalid/teacher.html";

    // QQ level: the growth days that a day's class time earns, from 30 and from 60 minutes on
    static final int[] QQLEVEL_REWARD_SECONDS = {1800, 3600};
    static final float[] QQLEVEL_REWARD_DAYS = {0.2f, 0.5f};
    // served commands: the flowers the user has to give the teacher in class
    static final int FLOWERS = 10;
    /** The tiers of flowers that fish cakes (credit) buy in class: flowers, and their price in fish cakes. */
    static final int[][] FLOWER_SCORES = {{1, 10}, {5, 45}, {10, 80}};
    /** Whether the teacher has closed flowers in the user's classes. */
    static final boolean FLOWERS_FORBIDDEN = false;

    // live votes (part live): a quiz running in the live lesson of course 101 since the lesson began, with no
    // time limit; options A to D are the answer bits 1, 2, 4, 8 and B is right; the classmates have answered
    // B and A, the given seconds after it began
    static final long VOTE_LESSON_ID = 1010003L;
    static final int VOTE_ID = 90001;
    static final int VOTE_OPTIONS = 4;
    static final int VOTE_RIGHT_ANSWER = 2;
    static final int[] CLASSMATE_VOTE_ANSWERS = {2, 1};
    static final long[] CLASSMATE_VOTE_SECONDS = {3, 6};
    /** Points a right answer gives, and a submitted one where the quiz has no right answer. */
    static final int VOTE_RIGHT_CREDIT = 5;
    static final int VOTE_COMMIT_CREDIT = 3;
    /** In the recording of a lesson that is over, the teacher ended the quiz this many seconds after it began. */
    static final long RECORDED_VOTE_SECONDS = 300;

    // part server: an exam (test) on the last lesson of course 102, open from the start of the data set for a day,
    // 40 minutes long, not yet begun
    static final long EXAMINATION_LESSON_ID = 1020002L;
    static final long EXAMINATION_ID = 50003L;
    static final long EXAMINATION_TASK_ID = 60003L;
    static final String EXAMINATION_NAME = "英语阅读阶段测验";
    static final long EXAMINATION_MINUTES = 40;

    // part server: the banner of each grade, the welfare course (its picture by the course, its page as the pop-up's)
    static final String BANNER_IMG_URL = "http://cdn.k12stub.invalid/banner/%d.png";

    // part server: the app's newest version on offer, its notes, and the URL of its APK
    static final int APP_VERSION_CODE = 1;
    static final String APP_VERSION_NAME = "1.0";
    static final String APP_WHAT_IS_NEW = "1.0：课堂更流畅";
    static final String APK_URL = "http://cdn.k12stub.invalid/apk/k12_%d.apk";

    // part server: the server's config items (CSCCheckUpdate), each a version and its items; the content
    // of version v of item id lies at CSC_URL. The splash ad runs for a week from the start of the data set,
    // shows 3 s, and opens the welfare course's page; the replay of a recording's PPT (playbacksignal) is on; the
    // class's reliable pull (push: newreliable) is on, over the up channel (newtinyreliableforandroid off).
    static final String CSC_URL = "http://cdn.k12stub.invalid/csc/%s_%d.json";
    static final String[] CSC_IDS = {"splashinfo", "feedback", "switch", "playbacksignal", "push"};
    static final int CSC_VERSION = 2;
    static final String SPLASH_IMG_URL = "http://cdn.k12stub.invalid/splash/%d.png";
    static final long SPLASH_SECONDS = 3;
    static final String[] FEEDBACK_CHOICES = {"听不到老师声音", "看不到老师画面", "画面卡顿", "其他问题"};
    static final long FEEDBACK_LIMITING_SECONDS = 60;

    static long videoFileId(Lesson l) {
        return VIDEO_FILE_BASE + l.id;
    }

    static long videoSize(int sizeIndex) {
        return (long) VIDEO_SIZES[sizeIndex][0] * VIDEO_SIZES[sizeIndex][1] * VIDEO_BYTES_PER_PIXEL;
    }

    static Course course(int id) {
        for (Course c : COURSES) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    static Lesson lesson(long id) {
        for (Course c : COURSES) {
            for (Lesson l : c.lessons) {
                if (l.id == id) {
                    return l;
                }
            }
        }
        return null;
    }

    /** Lessons of the user's courses that begin in [from, to), in time order. */
    static List<Lesson> lessonsBetween(long from, long to) {
        List<Lesson> list = new ArrayList<Lesson>();
        for (Course c : COURSES) {
            for (Lesson l : c.lessons) {
                if (l.begin >= from && l.begin < to) {
                    list.add(l);
                }
            }
        }
        Collections.sort(list, new Comparator<Lesson>() {
            @Override
            public int compare(Lesson a, Lesson b) {
                return Long.compare(a.begin, b.begin);
            }
        });
        return list;
    }

    private StubData() {
    }
}
