/*
 * Defines the request and response messages for fetching playback time-slice files. A caller fills
 * rec_appid, cid, csid and fileid in GetPlayBackTimeSliceFileReq. The reply carries rcode, errmsg,
 * and a URL, MD5 and size for each of two files. Each message pairs its PBField members with a
 * static FieldMap whose tag, name and default arrays are read index by index, so all three arrays
 * must stay aligned in field-number order.
 */
package com.tencent.pbGetPlaybackTimeSlice;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt64Field;
import com.tencent.mobileqq.pb.PBStringField;

public final class PbGetPlaybackTimeSlice {
  /**
   * These are plain int codes kept beside the messages; the response's rcode is a 64-bit field, so
   * comparing it with them widens them to long.
   */
  public static final int RESULT_OK = 0;

  public static final int RESULT_FAIL = 100;

  public static final int RESULT_TIMEOUT = 101;

  private PbGetPlaybackTimeSlice() {
  }

  /**
   * 根据cid/csid获取时间片
   */
  public static final class GetPlayBackTimeSliceFileReq extends MessageMicro<GetPlayBackTimeSliceFileReq> {
    public static final int FILEID_FIELD_NUMBER = 4;

    public static final int CID_FIELD_NUMBER = 2;

    public static final int REC_APPID_FIELD_NUMBER = 1;

    public static final int CSID_FIELD_NUMBER = 3;

    /**
     * Each tag is the field number shifted left three bits ORed with the wire type: rec_appid is
     * 1<<3|0 = 8, a varint, and fileid is 4<<3|2 = 34, a length-delimited string, matching the
     * FIELD_NUMBER constants above.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
            new int[]{ 8, 16, 24, 34 },
            new java.lang.String[] { "rec_appid", "cid", "csid", "fileid" },
            new java.lang.Object[] { Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), "" },
            GetPlayBackTimeSliceFileReq.class);

    public final PBInt64Field rec_appid = PBField.initInt64(0L);

    public final PBInt64Field cid = PBField.initInt64(0L);

    public final PBInt64Field csid = PBField.initInt64(0L);

    /**
     * 文件id
     */
    public final PBStringField fileid = PBField.initString("");
  }

  public static final class GetPlayBackTimeSliceFileRsp extends MessageMicro<GetPlayBackTimeSliceFileRsp> {
    public static final int ERRMSG_FIELD_NUMBER = 2;

    public static final int TIMESLICE_FILE_MD5_FIELD_NUMBER = 4;

    public static final int SIGNAL_FILE_SIZE_FIELD_NUMBER = 8;

    public static final int SIGNAL_FILE_URL_FIELD_NUMBER = 6;

    public static final int SIGNAL_FILE_MD5_FIELD_NUMBER = 7;

    public static final int RCODE_FIELD_NUMBER = 1;

    public static final int TIMESLICE_FILE_SIZE_FIELD_NUMBER = 5;

    public static final int TIMESLICE_FILE_URL_FIELD_NUMBER = 3;

    /**
     * The sizes and rcode use varint tags (rcode 1<<3|0 = 8, timeslice_file_size 5<<3|0 = 40,
     * signal_file_size 8<<3|0 = 64), while the URLs, MD5s and errmsg use wire type 2, e.g. errmsg
     * at 2<<3|2 = 18.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
            new int[]{ 8, 18, 26, 34, 40, 50, 58, 64 },
            new java.lang.String[] { "rcode", "errmsg", "timeslice_file_url", "timeslice_file_md5", "timeslice_file_size", "signal_file_url", "signal_file_md5", "signal_file_size" },
            new java.lang.Object[] { Long.valueOf(0L), "", "", "", Long.valueOf(0L), "", "", Long.valueOf(0L) },
            GetPlayBackTimeSliceFileRsp.class);

    public final PBInt64Field rcode = PBField.initInt64(0L);

    /**
     * 错误信息
     */
    public final PBStringField errmsg = PBField.initString("");

    /**
     * 时间片文件url
     */
    public final PBStringField timeslice_file_url = PBField.initString("");

    /**
     * 时间片文件md5
     */
    public final PBStringField timeslice_file_md5 = PBField.initString("");

    /**
     * 时间片文件大小
     */
    public final PBInt64Field timeslice_file_size = PBField.initInt64(0L);

    /**
     * 信令文件的url
     */
    public final PBStringField signal_file_url = PBField.initString("");

    /**
     * 信令文件的md5
     */
    public final PBStringField signal_file_md5 = PBField.initString("");

    /**
     * 信令文件的size
     */
    public final PBInt64Field signal_file_size = PBField.initInt64(0L);
  }
}
