/*
 * Fetches the video info for one vid over HTTP and turns the JSON reply into a VideoInfo, as one
 * step in a chain of processors. It reads its request inputs (vid, cookie, defn, the DRM and
 * charge flags, the download type) from the shared MediaUrlProcessorForUpc and writes back a cKey
 * and its version code. setInput derives the cKey from a server time; getQueryParams, getHeaders
 * and getRequestUrl shape the request; parseOutput parses the reply. getNextProcessor then reports
 * failure, reports success for HLS, or passes control down the chain. On an error 85 reply,
 * isErrCode85 stores the server time and rebuilds the key.
 */
package com.tencent.qqlive.mediaplayer.vodcgi;

import android.net.Uri;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.tencent.httpproxy.CKeyFacade;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig$PlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.utils.HttpUtils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pi.Log;

class UpcVideoInfoProcessor
  extends LinkedProcessor<Integer, VideoInfo>
{
  /**
   * Shared state: read to build every request field, written by setInput, and the source of the
   * success and failure callbacks.
   */
  final MediaUrlProcessorForUpc upc;
  
  protected UpcVideoInfoProcessor(MediaUrlProcessorForUpc upc, int moduleIndex, AsyncHttpClient client, MediaUrlProcessorForUpc$MediaKeyProcessor nextProcessor)
  {
    super(moduleIndex, client, nextProcessor);
    this.upc = upc;
  }
  
  // On error 85 the server time is adopted and the ckey regenerated.
  private boolean parseErrCode85(String s)
    throws JSONException
  {
    JSONObject object = new JSONObject(s);
    // All three checks must hold: s is "f", em is 85 and type is -3. The && chain reads type only
    // when the first two match, but getString and getInt throw JSONException for a missing key, so
    // a reply without s, or an "f" reply without em, throws instead of returning false.
    if (("f".equals(object.getString("s"))) && (object.getInt("em") == 85) && (object.getInt("type") == -3))
    {
      // A static field, so every reader of ServerTimeProcessor.mServerTime sees this value, not
      // only this instance.
      ServerTimeProcessor.mServerTime = object.getInt("curTime");
      // Rebuilds the cKey from the new time at once, overwriting upc.cKey.
      setInput(Integer.valueOf(ServerTimeProcessor.mServerTime));
      return true;
    }
    return false;
  }
  
  protected boolean isErrCode85(String s)
    throws ParseException
  {
    try
    {
      // The body goes through HttpUtils.escapeQZOutputJson first, the same step parseOutput
      // applies, and any JSON error surfaces as ParseException.
      return parseErrCode85(HttpUtils.escapeQZOutputJson(s));
    }
    catch (JSONException e)
    {
      throw new ParseException(e);
    }
  }
  
  protected int getModuleId()
  {
    return 230;
  }
  
  protected Header[] getHeaders()
  {
    return new Header[] { new BasicHeader("Cookie", this.upc.cookie), new BasicHeader("User-Agent", "qqlive") };
  }
  
  protected Map<String, String> getQueryParams()
  {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("vid", this.upc.vid);
    map.put("otype", "json");
    if (this.upc.isCharge) {
      map.put("charge", "1");
    }
    if (!TextUtils.isEmpty(this.upc.mEduExt)) {
      map.put("eduext", this.upc.mEduExt);
    }
    map.put("platform", MediaUrlProcessorForUpc.strPlatform);
    map.put("newplatform", MediaUrlProcessorForUpc.strPlatform);
    map.put("sdtfrom", MediaUrlProcessorForUpc.sdtfrom);
    map.put("defn", this.upc.defn);
    map.put("unicom", this.upc.mUpc);
    // DRM wins over dlType: with isDrm set, drm=1 and clip=0 are sent, and dtype is the raw
    // dlType. Without DRM, dlType 0 sends clip=1 and no dtype; 1, 4 or 5 send clip=4 and dtype=1
    // (dlType 5 gives clip=4, dtype=1); any other value, say 3, sends clip=0 and dtype=3.
    if (this.upc.isDrm)
    {
      map.put("drm", "1");
      map.put("clip", "0");
      map.put("dtype", String.valueOf(this.upc.dlType));
    }
    else if (this.upc.dlType == 0)
    {
      map.put("clip", "1");
    }
    else if ((this.upc.dlType == 1) || (this.upc.dlType == 4) || (this.upc.dlType == 5))
    {
      map.put("clip", "4");
      map.put("dtype", String.valueOf("1"));
    }
    else
    {
      map.put("clip", "0");
      map.put("dtype", String.valueOf(this.upc.dlType));
    }
    map.put("defn", this.upc.defn);
    // uin is optional and is left out when null.
    if (this.upc.uin != null) {
      map.put("uin", this.upc.uin);
    }
    // device is sent only when the platform string is not "10603" and the player level is
    // positive; a level of 0 or less leaves it out.
    if ((!"10603".equals(MediaUrlProcessorForUpc.strPlatform)) && (VcSystemInfo.getPlayerLevel() > 0)) {
      map.put("device", String.valueOf(VcSystemInfo.getPlayerLevel()));
    }
    map.put("guid", TencentVideo.getStaGuid());
    // A new random double on each call, so two otherwise equal requests still differ in this
    // parameter.
    map.put("randnum", String.valueOf(Math.random()));
    map.put("thirdAppVer", VcSystemInfo.getAppVersionName(TencentVideo.getContext()));
    // Called last, after all the fixed keys are in place, so upc works on the finished map.
    this.upc.addCKeyParams(map);
    return map;
  }
  
  protected RequestParams getRequestParams()
  {
    RequestParams params = new RequestParams(getQueryParams());
    Log.printTag("MediaUrlProcessorForUpc.java", 477, 40, "MediaPlayerMgr", "[getvInfo] Request params = " + params.toString());
    return params;
  }
  
  protected String getRequestUrl(Processor$Urlstate urlstate)
  {
    Uri.Builder builder;
    // All three Urlstate branches parse the same address, so master, slave and any other state
    // reach a single endpoint.
    if (urlstate == Processor$Urlstate.MasterUrl) {
      builder = Uri.parse("http://sv.video.qq.com/edugetvinfo").buildUpon();
    } else if (urlstate == Processor$Urlstate.SlaveUrl) {
      builder = Uri.parse("http://sv.video.qq.com/edugetvinfo").buildUpon();
    } else {
      builder = Uri.parse("http://sv.video.qq.com/edugetvinfo").buildUpon();
    }
    Log.printTag("MediaUrlProcessorForUpc.java", 477, 40, "MediaPlayerMgr", "[getvInfo] Request Url = " + builder.toString());
    return builder.toString();
  }
  
  protected Processor<VideoInfo, ?> getNextProcessor(VideoInfo info)
  {
    Processor<VideoInfo, ?> processor = null;
    // A non-zero CGI code ends the chain: the failure is reported as 1303 with the CGI code as
    // detail, and null is returned even when the callback was cancelled.
    if (info.getCgiCode() != 0)
    {
      if (!this.upc.callback.isCancelled()) {
        this.upc.callback.onFailure(this.upc.mPlayerID, 1303, info.getCgiCode(), "getvinfo failed", null);
      }
      return null;
    }
    // For HLS the play URL is built from info itself and reported through onSuccess; processor
    // stays null, which ends the chain.
    if (info.isHLSDownloadType())
    {
      info.setPlayUrl(MediaUrlProcessorForUpc.comprisePlayUrl(info));
      if (!this.upc.callback.isCancelled()) {
        this.upc.callback.onSuccess(this.upc.mPlayerID, info);
      }
    }
    else
    {
      // Only non-HLS replies with a zero CGI code reach the next processor.
      processor = super.getNextProcessor(info);
    }
    return processor;
  }
  
  public void setInput(Integer serverTime)
  {
    // Unboxing a null serverTime throws NullPointerException.
    int time = serverTime.intValue();
    // An encrypt_ver of 4 selects code 65, and any other value selects 81; this must run before
    // getCKey, which reads ENCRYPT_VER_CODE.
    if (4 == MediaPlayerConfig$PlayerConfig.getEncrypt_ver()) {
      this.upc.ENCRYPT_VER_CODE = 65;
    } else {
      this.upc.ENCRYPT_VER_CODE = 81;
    }
    Log.printTag("MediaUrlProcessorForUpc.java", 522, 40, "MediaPlayerMgr", "GenCkey version = %s time=%d vid= %s ckeytype = 0x0051 platform=%d", new Object[] { "V2.7.111.0213", Integer.valueOf(time), this.upc.vid, Integer.valueOf(MediaUrlProcessorForUpc.platform) });
    // The key is built from the version code, the time, the vid, the static platform and a fixed
    // version string, and the result overwrites upc.cKey.
    this.upc.cKey = CKeyFacade.getCKey(this.upc.ENCRYPT_VER_CODE, time, this.upc.vid, MediaUrlProcessorForUpc.platform, "V2.7.111.0213");
    Log.printTag("MediaUrlProcessorForUpc.java", 525, 40, "MediaPlayerMgr", "ckey5 = %s", new Object[] { this.upc.cKey });
  }
  
  private VideoInfo$HlsNode parserHlsNode(JSONObject object)
    throws JSONException
  {
    VideoInfo$HlsNode hlsNode = new VideoInfo$HlsNode();
    // Each key is optional: a missing one leaves its setter uncalled. st is read as an int, and
    // the other three as strings.
    if (object.has("pt")) {
      hlsNode.setPt(object.getString("pt"));
    }
    if (object.has("st")) {
      hlsNode.setSt(object.getInt("st"));
    }
    if (object.has("hk")) {
      hlsNode.setHk(object.getString("hk"));
    }
    if (object.has("stype")) {
      hlsNode.setStype(object.getString("stype"));
    }
    return hlsNode;
  }
  
  private VideoInfo parseJson(String s)
    throws JSONException
  {
    // i indexes the URL loop further down; j is reused in turn as the format index, dltype, video
    // count, clip index and URL count.
    int i = 0;
    VideoInfo info = new VideoInfo();
    // Keeps the text exactly as passed in, which parseOutput has already escaped.
    info.setXml(s);
    JSONObject object = new JSONObject(s);
    // Only s equal to "o" takes the success path; any other value falls to the error branch at the
    // end, and a missing s throws JSONException.
    if ("o".equals(object.getString("s")))
    {
      JSONArray formats = object.getJSONObject("fl").getJSONArray("fi");
      int j = 0;
      while (j < formats.length())
      {
        VideoInfo$ReferFormat referFormat = new VideoInfo$ReferFormat();
        referFormat.setId(formats.getJSONObject(j).getInt("id"));
        referFormat.setName(formats.getJSONObject(j).getString("name"));
        // optInt yields 0 when sl is absent, whereas the getInt and getString calls for id and
        // name throw.
        referFormat.setSl(formats.getJSONObject(j).optInt("sl"));
        info.addReferFormat(referFormat);
        j += 1;
      }
      j = object.getInt("dltype");
      info.setDownloadType(j);
      // Only the first video is parsed, while cnt records how many were listed. With an empty
      // list, info keeps its formats and download type but gets no vid, sections or URLs.
      JSONArray videos = object.getJSONObject("vl").getJSONArray("vi");
      j = videos.length();
      info.setCnt(j);
      if (j > 0)
      {
        JSONObject video = videos.getJSONObject(0);
        // vid through type, and later fn and ul, are read with get* calls, so a reply missing any
        // of them throws and parseOutput reports a ParseException; the keys guarded by has() are
        // optional.
        info.setVid(video.getString("vid"));
        info.setBitrate(video.getString("br"));
        info.setTitle(video.getString("ti"));
        info.setDuration(video.getDouble("td"));
        info.setWidth(video.getInt("vw"));
        info.setHeight(video.getInt("vh"));
        info.setFileSize(video.getLong("fs"));
        info.setPayCh(video.getInt("ch"));
        info.setSt(video.getInt("st"));
        info.setType(video.getInt("type"));
        if (video.has("token")) {
          info.setDRMToken(video.getString("token"));
        }
        if (video.has("fvkey")) {
          info.setvKey(video.getString("fvkey"));
        }
        if (video.has("fsha")) {
          info.setSha(video.getString("fsha"));
        }
        if (video.has("level")) {
          info.setLevel(video.getString("level"));
        }
        if (video.has("sp")) {
          info.setSp(video.getString("sp"));
        }
        if (video.has("videotype")) {
          info.setVideoType(video.getInt("videotype"));
        }
        String fileName = video.getString("fn");
        info.setFileName(fileName);
        // Sections are built only when cl exists and its fc is positive; the loop then runs over
        // the length of ci, not over fc.
        if ((video.has("cl")) && (video.getJSONObject("cl").getInt("fc") > 0))
        {
          JSONArray clips = video.getJSONObject("cl").getJSONArray("ci");
          int k = clips.length();
          j = 0;
          while (j < k)
          {
            VideoInfo$Section section = new VideoInfo$Section();
            section.setDuration(clips.getJSONObject(j).getDouble("cd"));
            // Every ".mp4" in the file name is removed before the clip index is inserted: fn
            // "abc.mp4" with idx "3" gives "abc.3.mp4".
            String baseName = fileName.replace(".mp4", "");
            section.setIndexName(baseName + "." + clips.getJSONObject(j).getString("idx") + ".mp4");
            info.addSectionItem(section);
            j += 1;
          }
        }
        JSONArray urls = video.getJSONObject("ul").getJSONArray("ui");
        j = urls.length();
        for (; i < j; i++)
        {
          // Each URL entry fills two objects: ReferUrl gets url, dt, vt and hls, while
          // ReferUrlForUps gets those plus path, spip, spport and dtc. Both are added every time,
          // so the two lists stay the same length and in the same order.
          VideoInfo$ReferUrl referUrl = new VideoInfo$ReferUrl();
          VideoInfo$ReferUrlForUps referUrlForUps = new VideoInfo$ReferUrlForUps();
          if (urls.getJSONObject(i).has("url"))
          {
            referUrl.setUrl(urls.getJSONObject(i).getString("url"));
            referUrlForUps.setUrl(urls.getJSONObject(i).getString("url"));
          }
          if (urls.getJSONObject(i).has("dt"))
          {
            referUrl.setDt(urls.getJSONObject(i).getInt("dt"));
            referUrlForUps.setDt(urls.getJSONObject(i).getInt("dt"));
          }
          if (urls.getJSONObject(i).has("vt"))
          {
            referUrl.setVt(urls.getJSONObject(i).getInt("vt"));
            referUrlForUps.setVt(urls.getJSONObject(i).getInt("vt"));
          }
          if (urls.getJSONObject(i).has("hls"))
          {
            referUrl.setHlsNode(parserHlsNode(urls.getJSONObject(i).getJSONObject("hls")));
            // parserHlsNode runs twice, so each object holds its own HlsNode instead of sharing
            // one.
            referUrlForUps.setHlsNode(parserHlsNode(urls.getJSONObject(i).getJSONObject("hls")));
          }
          if (urls.getJSONObject(i).has("path")) {
            referUrlForUps.setPath(urls.getJSONObject(i).getString("path"));
          }
          if (urls.getJSONObject(i).has("spip")) {
            referUrlForUps.setSpip(urls.getJSONObject(i).getString("spip"));
          }
          if (urls.getJSONObject(i).has("spport")) {
            referUrlForUps.setSpPort(urls.getJSONObject(i).getInt("spport"));
          }
          if (urls.getJSONObject(i).has("dtc")) {
            referUrlForUps.setDtc(urls.getJSONObject(i).getInt("dtc"));
          }
          info.addReferUrlItem(referUrl);
          info.addReferUrlItemForUps(referUrlForUps);
        }
      }
      return info;
    }
    // Error path: em is required and becomes the CGI code that getNextProcessor checks; msg is
    // optional.
    info.setCgiCode(object.getInt("em"));
    if (object.has("msg")) {
      info.setErrMsg(object.getString("msg"));
    }
    return info;
  }
  
  protected VideoInfo parseOutput(String s)
    throws ParseException
  {
    try
    {
      // Logs the raw reply before it is escaped and parsed.
      Log.printTag("MediaUrlProcessorForUpc.java", 679, 40, "MediaPlayerMgr", "[getvInfo]return videoInfo = " + s);
      return parseJson(HttpUtils.escapeQZOutputJson(s));
    }
    catch (JSONException e)
    {
      throw new ParseException(e);
    }
  }
}
