/*
 * Builds live-program request URLs, fetches them over HTTP with retried connects, and parses the
 * TV station reply into a TvRetCode. Replies that parse as JSON are cached through DataCache, and
 * a timeout falls back to that cache. Market id, server host and extra parameters are static and
 * shared by every instance. getTvStationInfo, makeTvInfoUrl and fetchTextFromUrl dereference
 * mUserInfo, which only getLiveInfo assigns, so it must run first. getLiveInfo itself stores its
 * arguments and reports a fixed result to the listener on a new thread.
 */
package com.tencent.qqlive.mediaplayer.live;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveGetInfo_V1 implements IGetLiveInfo{
	private static final String TAG = "LiveGetInfo";
	/**
	 * Shared by all instances; stays 0 until setMarketId is called.
	 */
	private static int mMarketId;
	private static String mTvCgiExtraParams;
	public static int getMarketId(){
		return mMarketId;
	}
	public static void setMarketId(int marketId)
	{
		mMarketId = marketId;
	}
	
	public static final int GET_TVSTATION_INFO = 211;	
	public static final String MARKET_ID_KEY = "&market_id=";
	public static final int TIME_OUT_20S = 20 * 1000;
	public static final int READ_TIME_OUT = TIME_OUT_20S;
	public static final long CACHE_EXPIRE_TIME_NONE = 0;
	public static final String LIVE_DNS = "http://live-dns.example:1863/?";
	public static final String CGI_TV_INFO = "http://live-cgi.example/getproginfo.fcgi?requestplay=1";
	private static String mP2pServer = "live-cgi.example";
	public static final String DEFAULT_P2P_SERVER = "live-cgi.example";
	public static final String DEFAULT_LIVE_DNS = "http://live-dns.example:1863/?";	

	/**
	 * The two branches differ only in the ostype value. The app version comes from context, and
	 * the ver argument is sent as unicom.
	 */
	public static String getLiveUrl(String progid, String ver, boolean appTypeIsIOS, 
			boolean isHighClarity, String qq, Context context) {
		if (TextUtils.isEmpty(qq)){
			qq = "";
		}
		
		String liveUrl = null;
		if(appTypeIsIOS){
			liveUrl = LiveGetInfo_V1.LIVE_DNS + "progid=" + progid + "&ostype=ios" + "&ver=" + VcSystemInfo.getAppVersionName(context) + "&apptype=android_phone_app" + "&qq=" + qq + "&unicom=" + ver;
		}
		else{
			liveUrl = LiveGetInfo_V1.LIVE_DNS + "progid=" + progid + "&ostype=android" + "&ver=" + VcSystemInfo.getAppVersionName(context) + "&apptype=android_phone_app" + "&qq=" + qq + "&unicom=" + ver;
		}		
   
		return liveUrl;
	}
	
	/**
	 * progid and iretcode are required, so getString and getInt throw JSONException if either is
	 * missing; errinfo is optional and otherwise left null.
	 */
	public static TvRetCode parserTvStationInfo(String data) throws JSONException{
    	TvRetCode tvr=new TvRetCode();
		JSONObject jobj = new JSONObject(data);
        String cnlId = jobj.getString("progid");
        int iRet=jobj.getInt("iretcode");

        tvr.setProgId(cnlId);
        tvr.setRetCode(iRet);
        if (jobj.has("errinfo"))
        {
		   String info=jobj.getString("errinfo");
		   tvr.setErrInfo(info);
        }	
        
        return tvr;
    }
    
	public TvRetCode getTvStationInfo(String cnlid,Context context) throws IOException, JSONException{		   
		String url;
		   
		// Throws NullPointerException if getLiveInfo has not yet set mUserInfo.
		url = makeTvInfoUrl(cnlid, mUserInfo.getUin(), VcSystemInfo.getAppVersionName(context));
		String sError = fetchTextFromUrl(GET_TVSTATION_INFO,url, CACHE_EXPIRE_TIME_NONE,context);
		return parserTvStationInfo(sError);
	}
	
	public String makeTvInfoUrl(String id,String qq,String playerversion){
	        String url = getTvInfoPrefix();
	        url+= "&cnlid="+id+"&qq="+qq+"&playerver="+playerversion+"&ostype=android"+LiveGetInfo_V1.MARKET_ID_KEY+LiveGetInfo_V1.getMarketId()+"&guid="+TencentVideo.getStaGuid() + "&openid=" + mUserInfo.getWx_openID();
			if(mTvCgiExtraParams != null && ! mTvCgiExtraParams.equals(""))
			{
				// A leading '&' is added only when missing, e.g. "a=1" becomes "&a=1" while "&a=1"
				// is appended as is.
				if(mTvCgiExtraParams.charAt(0) == '&'){
					url += mTvCgiExtraParams;
				}
				else{
					url =url+ "&" + mTvCgiExtraParams ;
				}
			}
			return url;
	  }
	  
	private static String getTvInfoPrefix(){
		// An empty host falls back to the fixed CGI_TV_INFO URL; otherwise the host is substituted
		// into the same path.
		if(TextUtils.isEmpty(mP2pServer))
			return CGI_TV_INFO;
		return "http://" + mP2pServer + "/getproginfo.fcgi?requestplay=1";
	}
	
	public String fetchTextFromUrl(int moduleId, String url, long cacheTime,Context context) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream stream = null;
		try {
			// Connect timeouts run 1500, 3000, then 6000 ms. The third IOException is rethrown
			// into the outer catch, where a timeout can still be served from cache.
			int maxTries = 3;
			int connectTimeout = 1500;
			HttpURLConnection connection = null;

			// 只对建立连接进行重试，每次失败后连接超时加倍
			for (int i = 0; i < maxTries; i++ ) 
			{
				try{
					connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(connectTimeout);
					connection.setReadTimeout(LiveGetInfo_V1.READ_TIME_OUT);
					connection.setRequestProperty("Cookie", mUserInfo.getLoginCookie());
					connection.setUseCaches(false);
					connection.connect();
					break;
				}catch (IOException e){
					connectTimeout *= 2;
					
					if (i >= maxTries - 1){
						out.close();
						throw e;
					}
				} catch (AssertionError e){
					// An AssertionError is logged and the next attempt keeps the same timeout.
					Utils.e(TAG, e);
				}
			}

			//添加http请求失败
			int code = connection.getResponseCode();
			// Error codes are only logged here. HttpURLConnection.getInputStream then throws an
			// IOException for them, which the outer catch rethrows unless it is a timeout.
			if (code >= HttpURLConnection.HTTP_BAD_REQUEST){
				Log.d("LiveGetInfo","[fetchTextFromUrl] 请求返回http错误码=" + code + " moduleId" + moduleId);
			}
			stream = connection.getInputStream();

			byte[] temp = new byte[2048];
			int n = 0;
			while ((n = stream.read(temp)) != -1) {
				out.write(temp, 0, n);
			}
			out.flush();
			
			String data = new String(out.toByteArray(), "utf-8");
			
			// The cache key is the full request URL; DataCache.put also drops bodies of 15
			// characters or fewer.
			if(isValidJsonData(data))
				DataCache.put(context, url, data);
			return data;
		} 
		catch (IOException e){
			// Only connect or read timeouts consult the cache. Any other IOException, or a cached
			// value that is too short, rethrows the original exception.
			if(e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException){
			//如果是超时则取缓存
				String data = DataCache.get(context, url);
				if(DataCache.isValidString(data))
					return data;
			}
			
			throw e;
		} finally {

			try {
				if(out != null)
					out.close();
			} catch (Exception e) {

			}
			
			try {
				if (stream != null)
					stream.close();
			} catch (Exception e) {
			}
		}
	}
	
	private static boolean isValidJsonData(String sData){
		try{
			String temp = sData;
			if(sData.startsWith("QZOutputJson=")){
				// replace removes every occurrence of the marker, not only the leading one.
				temp = sData.replace("QZOutputJson=", "");
			}
			new JSONObject(temp);
			return true;
		}catch (Exception e) {
		
		return false;
		}
	}
	
	Context mContext;
	TVK_UserInfo mUserInfo;
	String mProgID;
    boolean mIsHls;
	boolean mIsOnlyAudio;
	String mUpc;
	OnGetLiveInfoListener mOnGetLiveInfoListener;
	public LiveGetInfo_V1() {
	}
    
	@Override
	public int getLiveInfo(TVK_UserInfo userInfo, String progID, String sCKey, boolean isHls, boolean isOnlyAudio, String upc, Context context) {
		mUserInfo = userInfo;
		mProgID = progID;
		mIsHls = isHls;
		mIsOnlyAudio = isOnlyAudio;
		mUpc = upc;
		mContext = context;
		// Returns 0 at once. The listener is read when the thread runs and is called with code 0
		// and a fixed string, so it must be set by then.
		new Thread(){
			@Override
			public void run() {
				if(mOnGetLiveInfoListener != null)
				{
                    mOnGetLiveInfoListener.onGetLiveInfo(0, "AAAAA");
				}
			}
		}.start();
		return 0;
	}

	@Override
	public void setOnGetLiveInfoListener(OnGetLiveInfoListener listener) {
		mOnGetLiveInfoListener = listener;
	}
}
