/*
 * Holds the options for one download request: video id, format, charge and DRM flags, a global id,
 * extra info and a record type. Only the charge flag is fixed at construction; every other field
 * has a setter.
 */
package com.tencent.httpproxy.api;

public class DownloadParam
{
  private static final int RECORD_TYPE_NORMAL = 1;
  private static final int RECORD_TYPE_PREPARATION = 2;
  private String vid;
  private String format;
  private boolean isDrm = false;
  private boolean isCharge;
  private String globalId = "";
  /**
   * The record type is kept as an int, 1 for normal and 2 for preparation, matching the constants
   * above. It defaults to normal.
   */
  private int mRecordType = 1;
  private String mExtInfo = "";

  public DownloadParam(String vid, String format, boolean isCharge)
  {
    this.vid = vid;
    this.format = format;
    this.isCharge = isCharge;
  }

  public String getGlobalId()
  {
    return this.globalId;
  }

  public void setGlobalId(String globalId)
  {
    this.globalId = globalId;
  }

  public boolean isDrm()
  {
    return this.isDrm;
  }

  public void setDrm(boolean isDrm)
  {
    this.isDrm = isDrm;
  }

  public String getVid()
  {
    return this.vid;
  }

  public void setVid(String vid)
  {
    this.vid = vid;
  }

  public String getFormat()
  {
    return this.format;
  }

  public void setFormat(String format)
  {
    this.format = format;
  }

  public boolean isCharge()
  {
    return this.isCharge;
  }

  public void setRecordType(RecordType type)
  {
    switch (type)
    {
    case RECORD_TYPE_ENUM_NORMAL:
      this.mRecordType = 1;
      break;
    case RECORD_TYPE_ENUM_PREPARATION:
      this.mRecordType = 2;
      break;
    // Any other enum value leaves the stored type unchanged.
    default:
      break;
    }
  }

  public int getRecordType()
  {
    return this.mRecordType;
  }

  public void setExtInfo(String extInfo)
  {
    this.mExtInfo = extInfo;
  }

  public String getExtInfo()
  {
    return this.mExtInfo;
  }
}
