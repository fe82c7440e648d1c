/*
 * Names the SQLite tables and columns of the download database, one nested class per table. Each
 * table class implements DatabaseColumns, so the _id, uin and sid names are declared once and
 * inherited by all three. DownloadInfo and TransferTaskInfo are marked deprecated and name the
 * download_info and task_info tables; DownloadTaskInfo names the download_task_info table built by
 * EduDownloadDBHandler, whose SQL spells these names out as literals rather than reading these
 * constants.
 */
package com.tencent.edu.download.database;

public final class EduDatabaseContract {

    /**
     * In download_task_info, _id is created as an autoincrement integer primary key and uin and
     * sid as TEXT.
     */
    interface DatabaseColumns {
        String ID_COLUMN = "_id";
        String UIN_COLUMN = "uin";
        String SID_COLUMN = "sid";
    }

    @Deprecated
    public static final class DownloadInfo implements DatabaseColumns {
        public static final String DOWNLOAD_INFO = "download_info";
        public static final String TASK_INFO_ID = "task_info_id";
        public static final String REQ_ID = "req_id";
        public static final String DATE = "date";
        public static final String EXTRA = "extra";
    }

    /**
     * The relate_path column of task_info is added by the version 7 upgrade step instead of by a
     * create statement in the handler.
     */
    @Deprecated
    public static final class TransferTaskInfo implements DatabaseColumns {
        public static final String TASK_INFO = "task_info";
        public static final String TYPE = "type";
        public static final String TID = "tid";
        public static final String FID = "fid";
        public static final String DEFINITION = "definition";
        public static final String SOURCE = "source";
        public static final String FILE_NAME = "file_name";
        public static final String RELATE_PATH = "relate_path";
        public static final String MD5 = "md5";
        public static final String TOTAL_SIZE = "total_size";
        public static final String OFFSET_SIZE = "offset_size";
        public static final String STATE = "state";
        public static final String DATE = "date";
        public static final String EXTRA = "extra";
        public static final String AUTH_INFO = "auth_info";
    }

    /**
     * Since the handler repeats these names as string literals, a new column here also needs a
     * matching entry in its CREATE TABLE statement and, for existing databases, a new upgrade step
     * with a higher version number.
     */
    public static final class DownloadTaskInfo implements DatabaseColumns {
        public static final String DOWNLOAD_TASK_INFO = "download_task_info";
        public static final String TYPE = "type";
        public static final String COURSE_ID = "course_id";
        public static final String TERM_ID = "term_id";
        public static final String TASK_NAME = "task_name";
        public static final String COURSE_NAME = "course_name";
        public static final String COURSE_TYPE = "course_type";
        public static final String LESSON_ID = "lesson_id";
        public static final String RELATIVE_LESSON_INDEX = "relative_lesson_index";
        public static final String LESSON_NAME = "lesson_name";
        public static final String TEACHER_ID = "teacher_id";
        public static final String TEACHER_NAME = "teacher_name";
        public static final String COURSE_COLOR = "course_color";
        public static final String SUBTERM_ID = "subterm_id";
        public static final String TOTAL_SIZE = "total_size";
        public static final String DOWNLOAD_TASK_ID = "download_task_id";
        public static final String DATE = "date";
        public static final String STATE = "state";
        public static final String OFFSET_SIZE = "offset_size";
        /**
         * material_task_id and material_file_id are INTEGER columns; the other material fields are
         * TEXT.
         */
        public static final String MATERIAL_TASK_ID = "material_task_id";
        public static final String MATERIAL_FILE_ID = "material_file_id";
        public static final String MATERIAL_FILE_NAME = "material_file_name";
        public static final String MATERIAL_FILE_URL = "material_file_url";
        public static final String MATERIAL_FILE_MD5 = "material_file_md5";
        /**
         * The capital P matches the column as created; SQLite compares column names without regard
         * to case, so lookups with either spelling resolve to it.
         */
        public static final String MATERIAL_FILE_RELATE_PATH = "material_file_relate_Path";
        /**
         * Most annex fields are TEXT in the create statement, including annex_file_size;
         * annex_all_segment_size is the INTEGER one.
         */
        public static final String ANNEX_FILE_URL = "annex_file_url";
        public static final String ANNEX_FILE_MD5 = "annex_file_md5";
        public static final String ANNEX_FILE_SIZE = "annex_file_size";
        public static final String ANNEX_ALL_SEGMENT_SIZE = "annex_all_segment_size";
        public static final String ANNEX_INDEX_FILE_URL = "annex_index_file_url";
        public static final String ANNEX_FILE_NAME = "annex_file_name";
        public static final String ANNEX_FILE_RELATE_PATH = "annex_file_relate_path";
        public static final String ANNEX_INDEX_FILE_PATH = "annex_index_file_path";
        public static final String ANNEX_SEGMENT_DIR = "annex_segment_dir";
        public static final String ANNEX_INDEX_URL_FILE_PATH = "annex_index_url_file_path";
        public static final String LESSON_INFO_TASK_ID = "lesson_info_task_id";
        public static final String MAIN_VID = "main_vid";
        public static final String DEFINITION = "definition";
        public static final String INCLUDE_SUB_VIDEO = "include_sub_video";
        public static final String SUB_VID = "sub_vid";
        public static final String SUB_VIDEO_SIZE = "sub_video_size";
        public static final String SUB_VIDEO_DEFINITION = "sub_video_definition";
        public static final String TXC_FID = "txc_fid";
        public static final String TXC_PLAY_PATH = "txc_play_path";
        public static final String TXC_SUB_FID = "txc_sub_fid";
        public static final String TXC_SUB_PLAY_PATH = "txc_sub_play_path";
        /**
         * Added by the version 9 upgrade with DEFAULT 1, so rows already in the table at that
         * point read 1 for it.
         */
        public static final String IS_ENCRYPT_QCLOUD = "is_encrypt_qcloud";
        public static final String MATERIAL_TEACHER_NAME = "material_teacher_name";
        // 切片文件 URL MD5 下载路径
        public static final String TIME_SLICE_FILE_URL = "time_slice_file_url";
        public static final String TIME_SLICE_FILE_SIZE = "time_slice_file_size";
        public static final String TIME_SLICE_FILE_MD5 = "time_slice_file_md5";
        public static final String TIME_SLICE_FILE_RELATIVE_PATH = "time_slice_file_relative_path";

        /**
         * These four vod_signal columns are added together by the version 12 upgrade step.
         */
        public static final String VOD_SIGNAL_FILE_URL = "vod_signal_file_url";
        public static final String VOD_SIGNAL_FILE_SIZE = "vod_signal_file_size";
        public static final String VOD_SIGNAL_FILE_MD5 = "vod_signal_file_md5";
        public static final String VOD_SIGNAL_FILE_RELATIVE_PATH = "vod_signal_file_relative_path";
        /**
         * course_mode and group_name are the columns added by the version 14 upgrade step.
         */
        public static final String COURSE_MODE = "course_mode";
        public static final String GROUP_NAME = "group_name";
    }
}
