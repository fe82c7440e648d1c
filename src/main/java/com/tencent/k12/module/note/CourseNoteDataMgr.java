/*
 * Keeps an in-memory index of one course's study notes, grouped by lesson, and manages each note's
 * picture file, database row and server copy. The outer manager maps lesson ids to
 * NoteDataCollection objects, and each collection keeps its NoteData entries ordered by timestamp.
 * Data comes in from the local database through tasks queued on ThreadMgr, and from GetStudyNote
 * responses that reach handleNoteRsp through dispatchNoteRsp; there they are merged in and the
 * change listener is told. A NoteData instance writes its own JPEG under the course and lesson
 * folders and saves itself to the database. Whenever notes are compared, timestamps of TYPE_SECOND
 * notes are multiplied by 1000, so second and millisecond notes can match.
 */
package com.tencent.k12.module.note;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.audiovideo.session.EduCourseMode;
import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.k12.module.imageloader.LoaderOption;
import com.tencent.pbgetstudynote.PBGetStudyNote;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds state for a single course id at a time; getNoteData and one getNoteDataCollection overload
 * return null when asked about a different course.
 */
public class CourseNoteDataMgr {

    private static final String TAG = "CourseNoteMgr";

    private int mCourseId = 0;

    /**
     * Built once when the class loads, so it uses the user path that FileUtils gives at that
     * moment; each note file lives under it in a course id and lesson id folder.
     */
    private static final String NOTE_ROOT_DIR = FileUtils.getAppUserPath() + "/usersNote";

    // constant
    public static final int MERGE_UPDATE = 17;
    public static final int MERGE_REPLACE = 34;
    public static final int MERGE_APPEND = 51;

    /**
     * Starting value of a note's upload type and note state until one is set.
     */
    public static final int INVALID_VALUE = -1;
    public static final int DEFAULT_VALUE = 0;

    public static final int NOTE_STATE_DEFAULT = 1;

    /**
     * Keyed by lesson id, each key holding that lesson's collection; filled by initDataFromDB,
     * handleNoteRsp, addNoteDataTOUnUploadList and addNoteToCollection, and pruned of empty
     * collections by rebuildLessonIdList.
     */
    private Map<Long, NoteDataCollection> mCollectionMap = new ConcurrentHashMap<>();
    /**
     * Rebuilt on every getLessonIdList call and handed back as this same instance, ordered by
     * lesson index.
     */
    private ArrayList<Long> mLessonIdList = new ArrayList<>();

    /**
     * Called once at the end of each handleNoteRsp, after every lesson in the response has been
     * merged.
     */
    private OnDataChangedListener mDataChangedListener = null;

    public interface OnDataChangedListener {
        void onDataChanged();
    }

    /**
     * One note, named by course, lesson and timestamp, with the metadata, download url and local
     * JPEG path used to show, store and delete it.
     */
    public static class NoteData {

        /**
         * Marks how mTimeStamp is counted: TYPE_SECOND values are multiplied by 1000 before any
         * comparison, while TYPE_MILLI values are compared as they are.
         */
        public static final int TYPE_SECOND = 1;
        public static final int TYPE_MILLI = 2;
        int mCourseId = 0;
        long mLessonId = 0;
        long mTimeStamp = 0;
        private String mDownloadUrl = "";
        private String mStoragePath = "";
        private String mNoteId =  "";
        private String mLessonTitle = "";
        private int mLessonIndex =  0;
        private int mFileSize = 0;
        private String mFileName = "";
        private int mNoteType =  TYPE_SECOND;
        private int mTermId = 0;
        private int mUserRole = 6;
        private int mUploadType = INVALID_VALUE;
        /**
         * Both account fields are read from the current account when the note is created, so a
         * note keeps the account that was active then.
         */
        private String mNickName = AccountMgr.getInstance().getCurrentAccountData().getNickName();
        private String mAccountId =  AccountMgr.getInstance().getCurrentAccountData().getAccountId();
        /**
         * Holds INVALID_VALUE until set; addNoteDataTOUnUploadList sets it to 34, the value
         * getUnUploadNoteDataList filters on.
         */
        private int mNoteState = INVALID_VALUE;
        private int mUploadSource = DEFAULT_VALUE;
        public boolean mEnabled = false;
        private String mSubject = "";
        private boolean mCanVod = false;

        public @EduCourseMode int mCourseMode;

        // package access to saveBitmapToFile
        static void writeBitmapToFile(NoteData noteData, Bitmap bitmap) {
            // Package-level static bridge, so other classes in this package can reach the private
            // saveBitmapToFile.
            noteData.saveBitmapToFile(bitmap);
        }

        public NoteData(int courseId, long lessonId, long timestamp, @EduCourseMode int courseMode) {
            mCourseId = courseId;
            mLessonId = lessonId;
            mTimeStamp = timestamp;
            mCourseMode = courseMode;
            // Builds a local id from course, lesson, timestamp and account id, for example course
            // 5, lesson 7, timestamp 30 and account "a" give "5_7_30_a"; handleNoteRsp replaces it
            // with the server's note id.
            mNoteId = String.format("%d_%d_%d_%s",courseId,lessonId,timestamp,mAccountId);
        }

        /**
         * Two notes count as the same when course and lesson match and their timestamps agree once
         * both are in milliseconds; a null argument is never the same.
         */
        public boolean isSame(NoteData noteData) {
            if (noteData == null) {
                return false;
            }
            if (noteData.getCourseId() != getCourseId()) {
                return false;
            }
            if (noteData.getLessonId() != getLessonId()) {
                return false;
            }
            long otherTimeStamp = noteData.getTimeStamp();
            long localTimeStamp = getTimeStamp();

            // Each side is scaled on its own type, so a TYPE_SECOND note at 12 and a TYPE_MILLI
            // note at 12000 compare equal.
            if (noteData.getNoteType() == TYPE_SECOND) {
                otherTimeStamp *= 1000;
            }
            if (getNoteType() == TYPE_SECOND) {
                localTimeStamp *= 1000;
            }

            return otherTimeStamp == localTimeStamp;
        }

        /**
         * Copies only identity and file fields (course, lesson, timestamp, url, storage path,
         * size, file name, type); note id, state, titles, account and upload fields stay as they
         * were.
         */
        public void copy(NoteData noteData) {
            if (noteData == null) {
                return;
            }
            mCourseId = noteData.getCourseId();
            mLessonId = noteData.getLessonId();
            mTimeStamp = noteData.getTimeStamp();
            mDownloadUrl = noteData.getDownloadUrl();
            mStoragePath = noteData.getStoragePath();
            mFileSize = noteData.getFileSize();
            mFileName = noteData.getFileName();
            mNoteType = noteData.getNoteType();
        }

        public String getAccountId(){
            return mAccountId;
        }

        public int getCourseId() {
            return mCourseId;
        }

        public long getLessonId() {
            return mLessonId;
        }

        public int getNoteType() {
            return mNoteType;
        }

        public int getUserRole() {
            return mUserRole;
        }

        public long getTimeStamp() {
            return mTimeStamp;
        }

        public int getTermId() {
            return this.mTermId;
        }

        public void setTermId(int termId) {
            this.mTermId = termId;
        }

        public String getNickName() {
            return this.mNickName;
        }

        public void setNickName(String nickName) {
            this.mNickName = nickName;
        }

        public void setSubject(String subject) {
            mSubject = subject;
        }

        public String getSubject() {
            return mSubject;
        }

        /**
         * A null bitmap is ignored; otherwise the work is handed to a SetBitmapTask on a sub
         * thread together with the recycle flag and listener.
         */
        public void setBitmap(final Bitmap bitmap, final boolean shouldRecycle, final OnDataChangedListener listener) {
            if (bitmap == null) {
                return;
            }
            ThreadMgr.postToSubThread(new SetBitmapTask(this, bitmap, shouldRecycle, listener));
        }

        public String getDownloadUrl() {
            return mDownloadUrl;
        }

        public String getStoragePath() {
            return mStoragePath;
        }

        public void setUploadType(int type) {
            mUploadType = type;
        }

        public int getUploadType() {
            return mUploadType;
        }

        /**
         * Runs the database write on the calling thread, unlike saveInfo2DB which queues it.
         */
        public void updateDB() {
            CourseNoteDBHelper.getInstance().saveToDB(this);
        }

        public void destroy() {
        }

        /**
         * Null or empty urls are logged and dropped without changing mDownloadUrl.
         */
        public void downloadPic(String url) {
            if (url == null || TextUtils.isEmpty(url)) {
                LogUtils.i(TAG, "download, url is null or is empty");
                return;
            }

            // The url is stored before loading starts, so it is kept even when the load then fails
            // or is cancelled; each listener receives this note.
            mDownloadUrl = url;
            EduImageLoader.getInstance()
                    .load(url)
                    .apply(buildDisplayOptions())
                    .loadingFailed(new ImageLoadFailListener(this))
                    .loadingComplete(new ImageLoadCompleteListener(this))
                    .loadingCancelled(new ImageLoadCancelListener(this))
                    .getImage();
        }

        /**
         * Returns the decoded local picture, or null when the file is missing or reading it fails.
         */
        public Bitmap loadPicFromStorage() {
            // With no stored path, one is built from course, lesson and timestamp, for example
            // "root/5/7/5_7_30.jpg", and mFileName is set without the extension.
            if (TextUtils.isEmpty(mStoragePath)) {
                // path is empty, make up one.
                String dirPath = getDirPath(mLessonId);
                String fileName = String.format("%s_%d_%d",
                        mCourseId,
                        mLessonId,
                        mTimeStamp);
                mStoragePath = dirPath + fileName + ".jpg";
                mFileName = fileName;
            }
            try {
                File file = new File(mStoragePath);
                // mFileSize is refreshed only when the file exists; an OutOfMemoryError while
                // decoding is caught and logged like other errors, and null is returned.
                if (file.exists()) {
                    Bitmap bm = BitmapFactory.decodeFile(mStoragePath);
                    mFileSize = getFileSizeOf(file);
                    return bm;
                }
            } catch (OutOfMemoryError error) {
                LogUtils.e(TAG, "load Pic oom which " + mStoragePath + error.toString());
            } catch (Exception e) {
                LogUtils.e(TAG, "load Pic Error which " + mStoragePath + e.toString());
            }

            return null;
        }

        public int getNoteState() {
            return mNoteState;
        }

        public void setNoteState(int state) {
            mNoteState = state;
        }

        /**
         * Queues a SaveNoteTask for this note on a ThreadMgr sub thread, so the call returns
         * before the row is written.
         */
        public void saveInfo2DB() {
            ThreadMgr.getInstance().executeOnSubThread(new SaveNoteTask(this));
        }

        public void saveBitmap2DB(String url) {
            if (url == null || TextUtils.isEmpty(url)) {
                LogUtils.i(TAG, "save, url is null or is empty");
                return;
            }
            // display(null) runs the load with no target view; the thumbnail listeners get this
            // note and handle the result.
            EduImageLoader.getInstance().load(url)
                    .apply(buildDisplayOptions())
                    .loadingFailed(new ThumbnailLoadFailListener(this))
                    .loadingComplete(new ThumbnailLoadCompleteListener(this))
                    .display(null);
        }

        /**
         * Writes the bitmap as a JPEG only when no file exists yet for this note; a file already
         * on disk is kept and its recorded size is not refreshed.
         */
        private void saveBitmapToFile(Bitmap bitmap) {
            if (bitmap == null) {
                return;
            }

            // Missing folders are created with mkdirs; any exception from that is printed and the
            // write is still tried.
            String dirPath = getDirPath(mLessonId);

            File pathFile = new File(dirPath);
            if (!pathFile.exists()) {
                try {
                    pathFile.mkdirs();
                } catch (Exception sx) {
                    sx.printStackTrace();
                }
            }

            String fileName = String.format("%d_%d_%d.jpg",
                    mCourseId,
                    mLessonId,
                    mTimeStamp);
            // Name and path are recorded before the existence check, so they point at the expected
            // file even when nothing is written.
            mFileName = fileName;
            mStoragePath = dirPath + fileName;

            File file = new File(dirPath, fileName);
            if (file.exists()) {
                // file is exist
                return;
            }
            FileOutputStream fout = null;
            try {
                fout = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
                fout.flush();
                fout.close();

                mFileSize = getFileSizeOf(file);
            } catch (FileNotFoundException e) {
                LogUtils.i(TAG, "file not found:" + fileName);
            } catch (IOException e) {
                LogUtils.i(TAG, "io exception : " + fileName);
                e.printStackTrace();
            }
            LogUtils.i(TAG, "bitmap save success:" + dirPath + "/" + fileName);
        }

        /**
         * Same file naming as saveBitmapToFile, but an existing file is deleted first so the new
         * bitmap replaces it, and the database row is saved afterwards.
         */
        final void saveBitmapAndUpdateDb(Bitmap bitmap) {
            if (bitmap == null) {
                return;
            }

            String dirPath = getDirPath(mLessonId);

            File pathFile = new File(dirPath);
            if (!pathFile.exists()) {
                try {
                    pathFile.mkdirs();
                } catch (Exception sx) {
                    sx.printStackTrace();
                }
            }

            String fileName = String.format("%d_%d_%d.jpg",
                    mCourseId,
                    mLessonId,
                    mTimeStamp);
            mFileName = fileName;
            mStoragePath = dirPath + fileName;

            File file = new File(dirPath, fileName);
            // Deleting first makes the stream below write a fresh file instead of keeping the old
            // picture.
            if (file.exists()) {
                // file is exist
                file.delete();
            }
            FileOutputStream fout = null;
            try {
                fout = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
                fout.flush();
                fout.close();
                mFileSize = getFileSizeOf(file);
            } catch (FileNotFoundException e) {
                LogUtils.i(TAG, "file not found:" + fileName);
            } catch (IOException e) {
                LogUtils.i(TAG, "io exception : " + fileName);
                e.printStackTrace();
            }
            // Reached after either outcome of the write, so the row is saved with whatever size
            // and path were recorded.
            CourseNoteDBHelper.getInstance().saveToDB(this);
            LogUtils.i(TAG, "bitmap save success:" + dirPath + "/" + fileName);
        }

        /**
         * Removes the note in order: local file, database row, NoteMgr entry and then, when a note
         * id is set, the server copy.
         */
        public void delete() {
            if (!TextUtils.isEmpty(mStoragePath)) {
                File file = new File(mStoragePath);
                if (file.isFile() && file.exists()) {
                    file.delete();
                }
            }

            CourseNoteDBHelper.getInstance().deleteFromDB(this);

            NoteMgr.getInstance().deleteNote(this);

            // The constructor always fills mNoteId, so the server request is skipped only when
            // setNoteId has set it to null or empty.
            if (!TextUtils.isEmpty(mNoteId)) {
                deleteFromServer();
            }
        }

        /**
         * Sends DeleteStudyNote with course, lesson and note id as an authenticated message; the
         * reply goes to a DeleteNoteCallback holding this note.
         */
        private void deleteFromServer() {
            LogUtils.i(TAG, "Note delete from server");
            PBGetStudyNote.DeleteStudyNoteReq req = new PBGetStudyNote.DeleteStudyNoteReq();
            req.uint32_course_id.set(mCourseId);
            req.uint64_lesson_id.set(mLessonId);
            req.string_note_id.set(mNoteId);

            PBMsgHelper<PBGetStudyNote.DeleteStudyNoteRsp> helper
                    = new PBMsgHelper<>();
            helper.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "DeleteStudyNote", req,
                    0L, new DeleteNoteCallback(this));
        }

        /**
         * Uses default_msg_pic for both empty urls and failed loads, caches in memory and on disk,
         * and decodes as RGB_565, which takes two bytes per pixel.
         */
        private LoaderOption buildDisplayOptions() {
            LoaderOption options = LoaderOption.builder()
                    .showImageForEmptyUri(R.drawable.default_msg_pic)
                    .showImageOnFail(R.drawable.default_msg_pic)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            return options;
        }

        /**
         * Gives the folder with a trailing slash, for example course 5 and lesson 7 give
         * NOTE_ROOT_DIR + "/5/7/", so a file name can be appended directly.
         */
        private String getDirPath(long lessonId) {
            return String.format(NOTE_ROOT_DIR + "/%d/%d/",
                    mCourseId,
                    lessonId);
        }

        /**
         * Returns 0 for null, for a path that is not a regular file, and when opening or reading
         * fails.
         */
        private int getFileSizeOf(File file) {
            if (file == null) {
                return 0;
            }
            if (!file.isFile()) {
                return 0;
            }

            try {
                FileInputStream fis = new FileInputStream(file);
                // The size comes from available() on a stream that was just opened and is closed
                // right after.
                int fileLen = fis.available();
                fis.close();
                return fileLen;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return 0;

        }

        public int getFileSize() {
            return mFileSize;
        }

        public void setFileSize(int size) {
            mFileSize = size;
        }

        public String getFileName() {
            return mFileName;
        }

        public void setFileName(String name) {
            mFileName = name;
        }

        public void setDownloadUrl(String url) {
            mDownloadUrl = url;
        }

        public void setStoragePath(String path) {
            mStoragePath = path;
        }

        public void setNoteType(int type) {
            mNoteType = type;
        }

        public void setUploadSource(int src) {
            mUploadSource = src;
        }

        public int getUploadSource() {
            return mUploadSource;
        }

        public void setNoteId(String id) {
            mNoteId = id;
        }

        public String getNoteId() {
            return mNoteId;
        }

        public String getLessonTitle() {
            return mLessonTitle;
        }

        public void setLessonTitle(String lessonTitle) {
            mLessonTitle = lessonTitle;
        }

        public int getLessonIndex() {
            return mLessonIndex;
        }

        public void setLessonIndex(int lessonIndex) {
            mLessonIndex = lessonIndex;
        }

        public boolean canVod() {
            return mCanVod;
        }

        public void setCanVod(boolean canVod) {
            mCanVod = canVod;
        }

        public @EduCourseMode int getCourseMode() {
            return mCourseMode;
        }

    }

    /**
     * Notes of one lesson, kept in ascending timestamp order by addNoteData, with the lesson's
     * title, index, playback flag and offset.
     */
    public static class NoteDataCollection {

        // constant
        public static final int MERGE_UPDATE = 17;
        public static final int MERGE_REPLACE = 34;
        public static final int MERGE_APPEND = 51;

        // private member.
        private long mLessonId = 0;
        /**
         * Set from the server's can_vod value (1 means true) or from the notes read from the
         * database.
         */
        private boolean mCanVod = false;
        /**
         * Created in the constructor, so the null checks in the methods below only matter if it is
         * set to null later.
         */
        private ArrayList<NoteData> mNoteDataList = null;
        private String mLessonTitle = "";
        private int mIndex = 0;
        /**
         * Holds the offset from the last server response for this lesson; this class stores it and
         * hands it back through getOffset.
         */
        private long mOffset = 0L;

        public NoteDataCollection(long lessonId) {
            mNoteDataList = new ArrayList<>();
            mLessonId = lessonId;
        }

        public long getLessonId() {
            return mLessonId;
        }

        public void setCanVod(boolean canVod) {
            mCanVod = canVod;
        }

        public boolean canVod() {
            return mCanVod;
        }

        /**
         * Calls delete on every note, which removes its file, database row, NoteMgr entry and
         * server copy, and then empties the list.
         */
        public void clearList() {
            if (mNoteDataList == null) {
                return ;
            }
            for (NoteData data : mNoteDataList) {
                if (data != null) {
                    data.delete();
                    data.destroy();
                }
            }
            mNoteDataList.clear();
        }

        /**
         * Hands out the list itself, so callers that change it change the collection.
         */
        public ArrayList<NoteData> getNoteDataList() {
            return mNoteDataList;
        }

        /**
         * Inserts a note so the list stays in ascending order of timestamp, with TYPE_SECOND
         * values multiplied by 1000 for every comparison.
         */
        public void addNoteData(NoteData noteData) {
            if (mNoteDataList == null) {
                return;
            }
            // An empty list takes the note directly, without comparing.
            if (mNoteDataList.isEmpty()) {
                mNoteDataList.add(noteData);
                return;
            }
            // need sort.
            NoteData maxData = mNoteDataList.get(mNoteDataList.size() - 1);
            // A null last element makes the method return without adding the note.
            if (maxData == null) {
                return;
            }
            long max = maxData.getTimeStamp();
            if (mNoteDataList.get(mNoteDataList.size() - 1).getNoteType() == NoteData.TYPE_SECOND) {
                max *= 1000;
            }
            long ts = noteData.getTimeStamp();
            if (noteData.getNoteType() == NoteData.TYPE_SECOND) {
                ts *= 1000;
            }
            // A timestamp later than the last one is appended; one equal to the last one meets
            // neither this test nor the next, so the note is not added.
            if (ts > max) {
                // insert to tail;
                mNoteDataList.add(noteData);
                return;
            }

            if (ts < max) {
                boolean inserted = false;
                ts = noteData.getTimeStamp();
                if (noteData.getNoteType() == NoteData.TYPE_SECOND) {
                    ts *= 1000;
                }
                // Walks from the end toward the start and inserts after the first note that is
                // strictly earlier, for example [1000, 3000, 5000] with 4000 stops at index 1 and
                // inserts at 2.
                for (int index = mNoteDataList.size() - 1; index >= 0; index--) {
                    long maxTS = mNoteDataList.get(index).getTimeStamp();
                    if (mNoteDataList.get(index).getNoteType() == NoteData.TYPE_SECOND) {
                        maxTS *= 1000;
                    }
                    if (ts >= maxTS) {
                        if (ts > maxTS) {
                            mNoteDataList.add(index + 1, noteData);
                            inserted = true;
                            break;
                        }
                        continue;
                    }
                }
                // No earlier note was found, so the note is the earliest and goes to the front,
                // for example 500 in the list above.
                if (!inserted) {
                    mNoteDataList.add(0, noteData);
                }
            }

        }

        public void setLessonTitle(String lessonTitle) {
            mLessonTitle = lessonTitle;
        }

        /**
         * Formats the zero-based index as a two-digit, one-based number followed by two spaces,
         * for example index 0 and "Intro" give "01  Intro".
         */
        public String getLessonTitle() {
            return String.format("%02d  %s", mIndex + 1, mLessonTitle);
        }

        public void setIndex(int index) {
            mIndex = index;
        }

        public int getIndex() {
            return mIndex;
        }

        public void setOffset(long offset) {
            mOffset = offset;
        }

        public long getOffset() {
            return mOffset;
        }

        /**
         * A null or empty input list and an unknown mode both leave the collection unchanged.
         */
        public void mergeNoteList(ArrayList<NoteData> noteDataList, int mode) {
            if (noteDataList == null || noteDataList.isEmpty()) {
                // no any msg for this collection.
                return;
            }
            switch (mode) {
                case MERGE_UPDATE:{
                    mergeUpdate(noteDataList);
                }
                break;
                case MERGE_REPLACE:{
                    mergeReplace(noteDataList);
                }
                break;
                case MERGE_APPEND:{
                    mergeAppend(noteDataList);
                }
                break;
            }
        }
        /**
         * Only refreshes existing notes: each stored note that matches an incoming one takes that
         * note's copied fields; unmatched incoming notes are dropped, and an empty list stays
         * empty.
         */
        private void mergeUpdate(ArrayList<NoteData> dataList) {
            if (mNoteDataList == null || mNoteDataList.isEmpty()) {
                return;
            }

            for (NoteData localData : dataList) {
                for (NoteData noteData : mNoteDataList) {
                    if (noteData.isSame(localData)) {
                        noteData.copy(localData);
                    }
                }
            }
        }

        /**
         * The incoming list becomes the contents; when the collection was empty or null it is
         * taken as is.
         */
        private void mergeReplace(ArrayList<NoteData> dataList) {
            if (mNoteDataList == null) {
                mNoteDataList = new ArrayList<>();
                mNoteDataList.addAll(dataList);
                return;
            }
            if (mNoteDataList.isEmpty()) {
                mNoteDataList.addAll(dataList);
                return;
            }
            // Before replacing, each incoming note that matches a stored one takes the stored
            // note's file fields, so a known local path and size carry over to the new objects.
            for (NoteData noteData : mNoteDataList) {
                for (NoteData localData : dataList) {
                    if (localData.isSame(noteData)) {
                        localData.copy(noteData);
                    }
                }
            }
            // Existing objects are dropped and the incoming instances themselves are kept, so only
            // the fields copied above survive from the old ones.
            mNoteDataList.clear();
            mNoteDataList.addAll(dataList);
        }

        /**
         * Updates stored notes that match and inserts the others in timestamp order; with an empty
         * or null list it adds nothing.
         */
        private void mergeAppend(ArrayList<NoteData> dataList) {
            if (mNoteDataList == null || mNoteDataList.isEmpty()) {
                return;
            }
            ArrayList<NoteData> temp = new ArrayList<>();

            for (NoteData localData : dataList) {
                boolean matched = false;
                for (NoteData noteData : mNoteDataList) {
                    if (noteData.isSame(localData)) {
                        noteData.copy(localData);
                        matched = true;
                    }
                }
                // Unmatched notes are collected first and added after the loops, because
                // addNoteData changes mNoteDataList, which is still being iterated above.
                if (!matched) {
                    temp.add(localData);
                }
            }
            for (NoteData data : temp) {
                if (data == null) {
                    continue;
                }
                addNoteData(data);
            }
        }
    }

    /**
     * Stores the course id and hands a LoadDataFromDbTask to ThreadMgr for a sub thread, so the
     * constructor returns before that task has run.
     */
    public CourseNoteDataMgr(int courseId) {
        mCourseId = courseId;
        ThreadMgr.getInstance().executeOnSubThread(new LoadDataFromDbTask(this));
    }

    /**
     * Switches to the given course and queues an InitDataTask on a sub thread.
     */
    public void resume(int courseId) {
        mCourseId = courseId;
        ThreadMgr.getInstance().executeOnSubThread(new InitDataTask(this));
    }

    /**
     * Looks up a note by lesson and a millisecond timestamp, comparing it with each stored
     * timestamp scaled to milliseconds, for example 30000 matches a TYPE_SECOND note at 30.
     */
    public NoteData getNoteData(int courseId,long lessonId,long timeStamp){
        try {
            if(mCourseId != courseId){
                return null;
            }

            if(mCollectionMap == null || mCollectionMap.isEmpty()){
                return null;
            }

            if(!mCollectionMap.containsKey(lessonId)){
                return null;
            }

            NoteDataCollection noteDataCollection = mCollectionMap.get(lessonId);
            if(noteDataCollection == null){
                return null;
            }

            ArrayList<NoteData> noteDataArrayList = noteDataCollection.getNoteDataList();
            if(noteDataArrayList == null || noteDataArrayList.isEmpty()){
                return null;
            }

            NoteData currentNoteData = null;
            for(int i = 0; i < noteDataArrayList.size(); i++){
                currentNoteData = noteDataArrayList.get(i);
                if(currentNoteData == null){
                    continue;
                }
                long currentTimeStamp = currentNoteData.getTimeStamp();
                if(currentNoteData.getNoteType() == NoteData.TYPE_SECOND){
                    currentTimeStamp *= 1000;
                }
                if(currentTimeStamp == timeStamp){
                        return currentNoteData;
                }
            }
        } catch (Exception e) {
            // Any exception during the lookup gives null, the same result as when no note matches.
            return null;
        }
        return null;
    }

    public boolean isNoteExist(int courseId,long lessonId,long timeStamp){
        NoteData currentNoteData = getNoteData(courseId,lessonId,timeStamp);
        if(currentNoteData == null){
            return false;
        }else {
            return true;
        }
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        mDataChangedListener = listener;
    }

    /**
     * Returns null for a different course or a lesson not in the map.
     */
    public NoteDataCollection getNoteDataCollection(int courseId, long lessonId) {
        if (mCourseId != courseId) {
            return null;
        }
        if (mCollectionMap.containsKey(lessonId)) {
            return mCollectionMap.get(lessonId);
        }
        return null;
    }

    /**
     * Looks up by lesson only, without the course check of the overload above.
     */
    public NoteDataCollection getNoteDataCollection(long lessonId) {
        if (mCollectionMap.containsKey(lessonId)) {
            return mCollectionMap.get(lessonId);
        }
        return null;
    }

    /**
     * Rebuilds before returning, so each call also removes empty collections from the map.
     */
    public ArrayList<Long> getLessonIdList() {
        rebuildLessonIdList();
        return mLessonIdList;
    }

    /**
     * Reads the course's notes from the database on the calling thread and regroups them by
     * lesson, inserting each with addNoteData.
     */
    public void initDataFromDB() {
        ArrayList<NoteData> noteDataList = CourseNoteDBHelper.getInstance().readFromDB(mCourseId);
        // A null read leaves the current map untouched; any other result, even an empty one,
        // clears it first.
        if (noteDataList == null) {
            return;
        }
        if (mCollectionMap == null) {
            mCollectionMap = new ConcurrentHashMap<>();
        } else {
            mCollectionMap.clear();
        }

        for (NoteData data : noteDataList) {
            if (data == null) {
                continue;
            }
            // Title, index and playback flag are set from every note read, so the last note read
            // for a lesson decides them.
            if (mCollectionMap.containsKey(data.getLessonId())) {
                NoteDataCollection collection = mCollectionMap.get(data.getLessonId());
                collection.addNoteData(data);
                collection.setLessonTitle(data.getLessonTitle());
                collection.setIndex(data.getLessonIndex());
                collection.setCanVod(data.canVod());
            } else {
                NoteDataCollection collection = new NoteDataCollection(data.getLessonId());
                collection.addNoteData(data);
                collection.setLessonTitle(data.getLessonTitle());
                collection.setIndex(data.getLessonIndex());
                collection.setCanVod(data.canVod());
                mCollectionMap.put(data.getLessonId(),collection);
            }
        }
    }

    /**
     * Returns 7 when no lesson collection is held and 6 otherwise.
     */
    public int getNoteViewType() {
        if (mCollectionMap.size() <= 0) {
            return 7;
        } else {
            return 6;
        }
    }

    /**
     * Returns the collection's own list, or null when the lesson is unknown.
     */
    public ArrayList<NoteData> getNoteDataListByLessonId(long lessonId) {
        if (mCollectionMap == null) {
            return null;
        }
        if (!mCollectionMap.containsKey(lessonId)) {
            return null;
        }
        NoteDataCollection collection = mCollectionMap.get(lessonId);
        if (collection == null) {
            return null;
        }
        return collection.getNoteDataList();
    }

    /**
     * Requests the notes of one lesson for the stored course id; offset is not part of the request
     * and is only handed to the NoteDataFetchCallback with the lesson id.
     */
    public void fetchNote(long lessonId, int offset) {
        LogUtils.i(TAG, "CourseLessonView fetch Notes");

        PBGetStudyNote.GetStudyNoteReq req = new PBGetStudyNote.GetStudyNoteReq();
        req.uint32_course_id.set(mCourseId);
        req.uint64_lesson_id.set(lessonId);
        PBMsgHelper<PBGetStudyNote.GetStudyNoteRsp> helper
                = new PBMsgHelper<>();
        helper.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "GetStudyNote", req,
                0L, new NoteDataFetchCallback(this, lessonId, offset));
    }

    /**
     * 全量更新
     */
    public void fetchAllNoteInACourse(){
        // Lesson id 0 and offset 0 go through the same request path as a single-lesson fetch.
        fetchNote(0,0);
    }

    /**
     * The note is filed under its own lesson id; the lessonId parameter is not read.
     */
    public void addNoteDataTOUnUploadList(NoteData noteData, long lessonId) {
        if (noteData == null) {
            return;
        }

        // State 34 is the value getUnUploadNoteDataList selects.
        noteData.setNoteState(34);
        if (mCollectionMap.containsKey(noteData.getLessonId())) {
            NoteDataCollection collection = mCollectionMap.get(noteData.getLessonId());
            collection.addNoteData(noteData);
        } else {
            NoteDataCollection collection = new NoteDataCollection(noteData.getLessonId());
            collection.addNoteData(noteData);
            mCollectionMap.put(noteData.getLessonId(),collection);
        }
    }

    /**
     * Uses memory when the lesson is held; otherwise it reads state-34 notes for this course and
     * lesson from the database on the calling thread.
     */
    public ArrayList<NoteData> getUnUploadNoteDataList(long lessonId) {
        if (mCollectionMap == null || !mCollectionMap.containsKey(lessonId)) {
            return CourseNoteDBHelper.getInstance().readFromDBByNoteState(mCourseId,lessonId,34);
        }
        NoteDataCollection collection = mCollectionMap.get(lessonId);
        ArrayList<NoteData> list = new ArrayList<>();
        for (NoteData data : collection.getNoteDataList()) {
            if (data.getNoteState() == 34) {
                list.add(data);
            }
        }
        return list;
    }

    /**
     * Inserts the lesson id of the collection, keeping the list ordered by lesson index.
     */
    private void insertLessonSorted(NoteDataCollection collection) {
        if (collection == null) {
            return;
        }
        if (!mLessonIdList.isEmpty()) {
            boolean inserted = false;
            // Inserts before the first listed lesson whose index is equal or greater, for example
            // indexes [1, 3, 5] with 4 inserts at position 2; ids with no collection are skipped.
            for (int i = 0; i < mLessonIdList.size(); i++) {
                NoteDataCollection current = getNoteDataCollection(mCourseId, mLessonIdList.get(i));
                if (current == null) {
                    continue;
                } else {
                    if (current.getIndex() >= collection.getIndex()) {
                        if (current.getIndex() >= collection.getIndex()) {
                            mLessonIdList.add(i, collection.getLessonId());
                        }
                        inserted = true;
                        break;
                    }
                }
            }

            if (!inserted) {
                mLessonIdList.add(collection.getLessonId());
            }
        } else {
            mLessonIdList.add(collection.getLessonId());
        }
    }

    /**
     * Clears the id list and refills it in lesson-index order from the map, whose iteration order
     * is not fixed.
     */
    private void rebuildLessonIdList() {
        if (mLessonIdList == null) {
            return;
        }
        mLessonIdList.clear();

        // Null or empty collections are gathered here and removed from the map after the walk over
        // its key set.
        ArrayList<Long> toDelete = new ArrayList<>();
        for (Long id : mCollectionMap.keySet()) {
            NoteDataCollection collection = mCollectionMap.get(id);
            if (collection == null || collection.getNoteDataList().isEmpty()) {
                toDelete.add(id);
                continue;
            }
            insertLessonSorted(mCollectionMap.get(id));
        }
        for (int i = 0; i < toDelete.size(); i++) {
            mCollectionMap.remove(toDelete.get(i));
        }
    }

    // package access to handleNoteRsp
    static void dispatchNoteRsp(CourseNoteDataMgr mgr, PBGetStudyNote.GetStudyNoteRsp rsp) {
        // Package-level static bridge, so callbacks in this package can pass a GetStudyNote
        // response to the private handler.
        mgr.handleNoteRsp(rsp);
    }

    /**
     * For each lesson in the response, gets or creates its collection, updates its metadata,
     * builds a note per entry and merges them in with MERGE_REPLACE; the listener is called
     * afterwards even when the response has no lessons.
     */
    private void handleNoteRsp(PBGetStudyNote.GetStudyNoteRsp rsp) {
        if (rsp == null) {
            return;
        }
        int listCnt = rsp.rpt_msg_lessonnotelist.size();
        for (int listIdx = 0; listIdx < listCnt; listIdx++) {
            PBGetStudyNote.LessonNoteCollection note = rsp.rpt_msg_lessonnotelist.get(listIdx);
            ArrayList<NoteData> noteDataList = new ArrayList<>();
            long lessonId = note.uint64_lesson_id.get();
            NoteDataCollection collection;
            if (mCollectionMap.containsKey(lessonId)) {
                collection = mCollectionMap.get(lessonId);
            } else {
                collection = new NoteDataCollection(lessonId);
                mCollectionMap.put(lessonId, collection);
            }
            // Collection metadata is overwritten from the server before the notes are built, so
            // setLessonIndex on each note gets the new index.
            collection.setCanVod(note.uint32_can_vod.get() == 1);
            collection.setLessonTitle(note.string_lesson_title.get());
            collection.setIndex(note.uint32_lesson_index.get());
            collection.setOffset(note.uint64_offset.get());
            int cnt = note.rpt_msg_notelist.size();
            for (int index = 0; index < cnt; index++) {
                PBGetStudyNote.NoteData data = note.rpt_msg_notelist.get(index);
                long timeStamp = data.int64_relative_timestamp.get();
                long offset = collection.getOffset();
                int uploadType = data.uint32_upload_type.get();
                // Each note takes the course mode of the whole response and the manager's current
                // course id.
                NoteData info = new NoteData(mCourseId, note.uint64_lesson_id.get(),
                        timeStamp, rsp.course_mode.get());
                info.setLessonTitle(note.string_lesson_title.get());
                info.setLessonIndex(collection.getIndex());
                info.setCanVod(note.uint32_can_vod.get() == 1);
                // The server's note id replaces the one the constructor built.
                info.setNoteId(data.string_note_id.get());
                info.setNoteType(data.uint32_note_type.get());
                info.setUploadSource(data.uint32_upload_type.get());
                info.setDownloadUrl(data.string_note_url.get());
                // Queues a database save of the note's metadata before the merge, so this copy is
                // written even though mergeReplace may then give it a stored path and size.
                info.saveInfo2DB();
                noteDataList.add(info);
            }
            // MERGE_REPLACE makes the lesson's list hold exactly the notes in this response;
            // stored notes missing from it are dropped from memory.
            collection.mergeNoteList(noteDataList, NoteDataCollection.MERGE_REPLACE);
        }
        if (mDataChangedListener != null) {
            mDataChangedListener.onDataChanged();
        }
    }

    /**
     * Files a note under its lesson, creating the collection when needed, and inserts it by
     * timestamp through addNoteData.
     */
    private void addNoteToCollection(NoteData noteData) {
        if (noteData == null) {
            return;
        }
        long lessonId = noteData.getLessonId();
        NoteDataCollection collection;
        if (mCollectionMap.containsKey(lessonId)) {
            collection = mCollectionMap.get(lessonId);
        } else {
            collection = new NoteDataCollection(lessonId);
            mCollectionMap.put(lessonId, collection);
        }
        collection.addNoteData(noteData);
    }

    /**
     * Produces the same folder layout as NoteData.getDirPath, using this manager's course id.
     */
    private String getNoteDirPath(long lessonId) {
        return String.format(NOTE_ROOT_DIR + "/%d/%d/",
                mCourseId,
                lessonId);
    }

}
