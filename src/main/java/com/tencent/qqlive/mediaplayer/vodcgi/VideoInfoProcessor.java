/*
 * Requests video metadata from the edugetvinfo CGI and turns the JSON reply into a VideoInfo, as
 * one link of a processor chain whose shared state lives in the outer MediaUrlProcessor. setInput
 * computes the ckey from a timestamp. getQueryParams, getHeaders and getRequestUrl then assemble
 * the request, and parseOutput parses the reply. getNextProcessor either reports failure, reports
 * success with a composed play URL, or defers to the base class for the next link. When a reply
 * carries error 85 with type -3, isErrCode85 stores the server's time and regenerates the ckey
 * from it.
 */
package com.tencent.qqlive.mediaplayer.vodcgi;

import android.net.Uri;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.tencent.httpproxy.CKeyFacade;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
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

/**
 * The Integer input is the timestamp that setInput uses for the ckey, and the output is the parsed
 * VideoInfo.
 */
class VideoInfoProcessor extends LinkedProcessor<Integer, VideoInfo> {

	/**
	 * Supplies vid, cookie, defn, flags and the callback, and receives the generated cKey and
	 * ENCRYPT_VER_CODE.
	 */
	final MediaUrlProcessor mediaUrlProcessor;

	protected VideoInfoProcessor(MediaUrlProcessor outer, int type, AsyncHttpClient postHttpRequest,
			MediaUrlProcessor.MediaKeyProcessor keyProcessor) {
		super(type, postHttpRequest, keyProcessor);
		mediaUrlProcessor = outer;
	}

	@Override
	protected boolean isErrCode85(String backRet) throws ParseException {
		try {
			// The reply is passed through escapeQZOutputJson before parsing, the same way
			// parseOutput does it.
			JSONObject json = new JSONObject(HttpUtils.escapeQZOutputJson(backRet));
			boolean rc = false;
			// Because && short-circuits, em and type are read only when s is "f". A missing key
			// then throws JSONException, which is rethrown as ParseException.
			if ("f".equals(json.getString("s")) && json.getInt("em") == 85 && json.getInt("type") == -3) {
				// Take the server time and regenerate the ckey with it
				ServerTimeProcessor.mServerTime = json.getInt("curTime");
				// Updating the static server time and regenerating the ckey here means later ckeys
				// are built from the server's clock, not the caller's.
				setInput(ServerTimeProcessor.mServerTime);
				rc = true;
			}
			return rc;
		} catch (final JSONException e) {
			throw new ParseException(e);
		}
	}

	@Override
	protected int getModuleId() {
		return 230;
	}

	@Override
	protected Header[] getHeaders() {
		// The cookie is read from the outer processor on each call, so it reflects whatever value
		// it holds at request time.
		Header[] headers = new Header[] {
				new BasicHeader("Cookie", mediaUrlProcessor.cookie), 
				new BasicHeader("User-Agent", "qqlive"), };

		return headers;

	}

	protected Map<String, String> getQueryParams() {
		final HashMap<String, String> params = new HashMap<String, String>();

		params.put("vid", mediaUrlProcessor.vid);
		
		params.put("otype", "json");
		if (mediaUrlProcessor.isCharge) {
			params.put("charge", "1");
		}
		
		if (!TextUtils.isEmpty(mediaUrlProcessor.mEduExt)) {
			params.put("eduext", mediaUrlProcessor.mEduExt);
		}	

		params.put("platform", MediaUrlProcessor.strPlatform);
		params.put("newplatform", MediaUrlProcessor.strPlatform);
		params.put("sdtfrom", MediaUrlProcessor.sdtfrom);
		params.put("defn", mediaUrlProcessor.defn);
		// How clip and dtype are chosen: DRM gives clip=0 and dtype=dlType. Non-DRM dlType 0 gives
		// clip=1 with no dtype. dlType 1, 4 or 5 gives clip=4 and dtype=1. Any other dlType gives
		// clip=0 and dtype=dlType. For example, a non-DRM dlType of 4 sends clip=4 and dtype=1.
		if (mediaUrlProcessor.isDrm) {
			params.put("drm", "1");
			params.put("clip", "0");
			params.put("dtype", String.valueOf(mediaUrlProcessor.dlType));
		} else {
			if (mediaUrlProcessor.dlType == 0) {
				params.put("clip", "1");
			} else {
				if (mediaUrlProcessor.dlType == 1
						|| mediaUrlProcessor.dlType == 4
						|| mediaUrlProcessor.dlType == 5) {
					params.put("clip", "4");
					params.put("dtype", String.valueOf("1"));
				} else {
					params.put("clip", "0");
					params.put("dtype", String.valueOf(mediaUrlProcessor.dlType));
				}
			}
		}
		// HashMap.put replaces the earlier defn entry, so the map still holds one defn key.
		params.put("defn", mediaUrlProcessor.defn);
		
		if (mediaUrlProcessor.uin != null) {
			params.put("uin", mediaUrlProcessor.uin);
		}

		// device is sent only when the platform is not 10603 and the player level is positive.
		if (!"10603".equals(MediaUrlProcessor.strPlatform) && VcSystemInfo.getPlayerLevel() > 0) {
			params.put("device", String.valueOf(VcSystemInfo.getPlayerLevel()));
		}
		params.put("guid", TencentVideo.getStaGuid());
		// Math.random yields a fresh value in [0,1) on each call, so no two requests carry the
		// same parameter set.
		params.put("randnum", String.valueOf(Math.random()));
		params.put("thirdAppVer", VcSystemInfo.getAppVersionName(TencentVideo.getContext()));
		// The outer processor adds its ckey-related entries to this same map, so setInput should
		// already have produced the ckey.
		mediaUrlProcessor.addCKeyParams(params);

		return params;
	}

	@Override
	protected String getRequestUrl(Processor.Urlstate urlstate) {

		Uri.Builder builder;
		// All three branches build the same address, so urlstate does not change the target here.
		if (urlstate == Processor.Urlstate.MasterUrl) {
			builder = Uri.parse("http://sv.video.qq.com/edugetvinfo").buildUpon();
		} else if (urlstate == Processor.Urlstate.SlaveUrl) {
			builder = Uri.parse("http://sv.video.qq.com/edugetvinfo").buildUpon();
		} else {
			builder = Uri.parse("http://sv.video.qq.com/edugetvinfo").buildUpon();
		}

		Log.printTag("MdediaUrlProcessor.java", 477, 40, "MediaPlayerMgr",
				"[getvInfo] Request Url = " + builder.toString());

		return builder.toString();
	}

	@Override
	protected RequestParams getRequestParams() {
		RequestParams params = new RequestParams(getQueryParams());
		Log.printTag("MdediaUrlProcessor.java", 477, 40, "MediaPlayerMgr",
				"[getvInfo] Request params = " + params.toString());
		return params;
	}

	@Override
	protected Processor<VideoInfo, ?> getNextProcessor(VideoInfo input) {

		Processor<VideoInfo, ?> nexProcessor = null;

		// A nonzero CGI code reports failure with code 1303 plus the server's code, and returns
		// null so nothing runs after this link. The callback is skipped if it was cancelled.
		if (input.getCgiCode() != 0) {// getvinfo 失败
			if (!mediaUrlProcessor.callback.isCancelled()) {
				mediaUrlProcessor.callback.onFailure(mediaUrlProcessor.mPlayerID, 1303,
						input.getCgiCode(), "getvinfo failed", null);
			}
		} else {
			// An HLS download type or a non-empty vkey is enough to compose the play URL now.
			// Otherwise the base class picks the next processor.
			if (input.isHLSDownloadType() || !TextUtils.isEmpty(input.getvKey())) {
				input.setPlayUrl(MediaUrlProcessor.comprisePlayUrl(input));
				if (!mediaUrlProcessor.callback.isCancelled()) {
					mediaUrlProcessor.callback.onSuccess(mediaUrlProcessor.mPlayerID, input);
				}
			} else {
				nexProcessor = super.getNextProcessor(input);
			}
		}

		return nexProcessor;
	}

	@Override
	public void setInput(Integer currentTime) {

		// An encrypt version of 4 selects 0x41, and every other value selects 0x51.
		if (MediaPlayerConfig.PlayerConfig.getEncrypt_ver() == 4) {
			mediaUrlProcessor.ENCRYPT_VER_CODE = 0x41;
		} else {
			mediaUrlProcessor.ENCRYPT_VER_CODE = 0x51;
		}
		Log.printTag("MdediaUrlProcessor.java", 522, 40, "MediaPlayerMgr",
				"GenCkey version = %s time=%d vid= %s ckeytype = 0x0051 platform=%d", "V2.7.111.0213", currentTime,
				mediaUrlProcessor.vid, MediaUrlProcessor.platform);
		// The ckey depends on the version code, the given time, the vid, the static platform and a
		// fixed version string.
		mediaUrlProcessor.cKey = CKeyFacade.getCKey(mediaUrlProcessor.ENCRYPT_VER_CODE, currentTime, mediaUrlProcessor.vid,
				MediaUrlProcessor.platform, "V2.7.111.0213");
		Log.printTag("MdediaUrlProcessor.java", 525, 40, "MediaPlayerMgr", "ckey5 = %s", mediaUrlProcessor.cKey);
	}

	/**
	 * Only keys present in the object are copied, so absent ones leave the node's own defaults.
	 */
	private VideoInfo.HlsNode parserHlsNode(JSONObject json) throws JSONException {
		VideoInfo.HlsNode node = new VideoInfo.HlsNode();
		if (json.has("pt"))
			node.setPt(json.getString("pt"));
		if (json.has("st"))
			node.setSt(json.getInt("st"));
		if (json.has("hk"))
			node.setHk(json.getString("hk"));
		if (json.has("stype"))
			node.setStype(json.getString("stype"));
		return node;
	}

	private VideoInfo parseJson(String json) throws JSONException {
		VideoInfo videoInfo = new VideoInfo();

		videoInfo.setXml(json);

		JSONObject xml = new JSONObject(json);
		// Any status other than "o" is treated as an error, and then em is required.
		if ("o".equals(xml.getString("s"))) {

			// On success, fl.fi, dltype, vl.vi and each format's id and name are required. Any
			// missing key throws JSONException.
			JSONArray jaFI = xml.getJSONObject("fl").getJSONArray("fi");
			for (int i = 0; i < jaFI.length(); i++) {
				VideoInfo.ReferFormat format = new VideoInfo.ReferFormat();
				format.setId(jaFI.getJSONObject(i).getInt("id"));
				format.setName(jaFI.getJSONObject(i).getString("name"));
				// optInt returns 0 when sl is absent.
				format.setSl(jaFI.getJSONObject(i).optInt("sl"));
				videoInfo.addReferFormat(format);
			}

			videoInfo.setDownloadType(xml.getInt("dltype"));

			JSONArray jaVI = xml.getJSONObject("vl").getJSONArray("vi");
			int cnt = jaVI.length();
			videoInfo.setCnt(cnt);
			// Only the first vi entry is parsed, while cnt records how many entries the server
			// returned.
			if (cnt > 0) {
				// 解析第一段
				JSONObject part1 = jaVI.getJSONObject(0);
				videoInfo.setVid(part1.getString("vid"));
				videoInfo.setBitrate(part1.getString("br"));
				videoInfo.setTitle(part1.getString("ti"));
				videoInfo.setDuration(part1.getDouble("td"));
				videoInfo.setWidth(part1.getInt("vw"));
				videoInfo.setHeight(part1.getInt("vh"));
				videoInfo.setFileSize(part1.getLong("fs"));
				videoInfo.setPayCh(part1.getInt("ch"));
				videoInfo.setSt(part1.getInt("st"));
				videoInfo.setType(part1.getInt("type"));
				
				if (part1.has("token")) {
					videoInfo.setDRMToken(part1.getString("token"));
				}
				if (part1.has("fvkey")) {
					videoInfo.setvKey(part1.getString("fvkey"));
				}
				if (part1.has("fsha")) {
					videoInfo.setSha(part1.getString("fsha"));
				}
				if (part1.has("level")) {
					videoInfo.setLevel(part1.getString("level"));
				}
				
				if (part1.has("sp")) {
					videoInfo.setSp(part1.getString("sp"));
				}
				
				if (part1.has("videotype")) {
					int type = part1.getInt("videotype");
					videoInfo.setVideoType(type);
				}

				// fn is required and also serves as the base name for the section files.
				String fn = part1.getString("fn");
				videoInfo.setFileName(fn);

				if (part1.has("cl")) {

					// Sections are built only when cl.fc is positive.
					if (part1.getJSONObject("cl").getInt("fc") > 0) {
						JSONArray jaCI = part1.getJSONObject("cl").getJSONArray("ci");
						int sectionCnt = jaCI.length();
						for (int j = 0; j < sectionCnt; j++) {
							VideoInfo.Section section = new VideoInfo.Section();
							section.setDuration(jaCI.getJSONObject(j).getDouble("cd"));
							String prefix = fn.replace(".mp4", "");
							// For example, fn "abc.mp4" with idx "3" gives "abc.3.mp4". replace
							// strips every ".mp4" in fn, not only the suffix.
							section.setIndexName(prefix + "." + jaCI.getJSONObject(j).getString("idx") + ".mp4");
							videoInfo.addSectionItem(section);
						}
					}
				}

				// ul.ui is required, and each entry needs url, dt and vt. hls is parsed only when
				// present.
				JSONArray backupUrl = part1.getJSONObject("ul").getJSONArray("ui");
				int urlCount = backupUrl.length();
				for (int j = 0; j < urlCount; j++) {
					VideoInfo.ReferUrl url = new VideoInfo.ReferUrl();
					url.setUrl(backupUrl.getJSONObject(j).getString("url"));
					url.setDt(backupUrl.getJSONObject(j).getInt("dt"));
					url.setVt(backupUrl.getJSONObject(j).getInt("vt"));
					if(backupUrl.getJSONObject(j).has("hls")){
						url.setHlsNode(parserHlsNode(backupUrl.getJSONObject(j).getJSONObject("hls")));
					}
					videoInfo.addReferUrlItem(url);
				}
			}

		} else {
			// setErrMsg is only called when msg exists.
			videoInfo.setCgiCode(xml.getInt("em"));
			if (xml.has("msg")) {
				String msg = xml.getString("msg");
				videoInfo.setErrMsg(msg);
			}
		}

		return videoInfo;
	}

	@Override
	protected VideoInfo parseOutput(String output) throws ParseException {
		try {
			Log.printTag("MdediaUrlProcessor.java", 679, 40, "MediaPlayerMgr", "[getvInfo]return " + "videoInfo = " + output);
			// The raw reply is logged before escaping, and JSON errors surface as ParseException.
			return parseJson(HttpUtils.escapeQZOutputJson(output));
		} catch (final JSONException e) {
			throw new ParseException(e);
		}
	}

}
