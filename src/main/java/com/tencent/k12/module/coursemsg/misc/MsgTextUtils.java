package com.tencent.k12.module.coursemsg.misc;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.EditText;

import com.tencent.k12.R;
import com.tencent.k12.common.misc.MQLruCache;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.coursemsg.msg.ChatMessage;
import com.tencent.k12.module.coursemsg.msg.MsgItemDef;
import com.tencent.k12.module.emotionpanel.EmotcationConstants;
import com.tencent.k12.module.imageloader.LoaderOption;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 富文本显示引擎,
 * 
 */
public class MsgTextUtils {
    private static final String TAG = "MsgTextUtils";
    private static final char newline = '\n';
    private static final char emojiMarker = '\u00fa';
    public static MQLruCache<String, Object> drawableCache = new MQLruCache<String, Object>(10);

    /**
     * 删除输入框光标前的一个字符.
     * 
     * @param editalbe
     */
    public static final void backspace(EditText editalbe) {
        Editable etext = editalbe.getText();
        int start = editalbe.getSelectionStart();
        // getOffsetBefore steps back one character as TextUtils counts it, so a surrogate pair is
        // removed whole; at offset 0 it returns 0, which makes start equal end.
        int end = TextUtils.getOffsetBefore(editalbe.getText(), start);

        if (start == end) {
            return;
        }

        // min and max keep the delete valid whichever order the two offsets arrive in.
        etext.delete(Math.min(start, end), Math.max(start, end));
    }
    
    /**
     * emojiString 转换为预先分配的Drawable
     * 
     * @return 找到对应的Drawable或者动态创建
     */
    public static final Drawable getEmojiDrawable(int res) {
        // Only negative indexes throw; indexes at or above EMOJI_LOCAL_COUNT are accepted and get
        // the fallback image.
        if (res < 0) {
            throw new IllegalArgumentException("invaid emoji index: " + res);
        }
        {

            // Indexes below EmotcationConstants.EMOJI_LOCAL_COUNT map to consecutive resource ids counted from
            // emoji_0000. This relies on those ids being generated in order, for example 3 gives
            // emoji_0000 + 3. Larger indexes get the fallback image.
            int drawableRes = R.drawable.emoji_fallback;
            // 本地资源的drawable
            if (res >= 0 && res < EmotcationConstants.EMOJI_LOCAL_COUNT) {
                drawableRes = R.drawable.emoji_0000 + res;
            }

            if (drawableCache != null) {
                return getResourceDrawableThroughImageCache(AppRunTime.getInstance().getApplication().getResources(), drawableRes);
            } else {
                return AppRunTime.getInstance().getApplication().getResources().getDrawable(drawableRes);
            }
        }
    }
    
    /**
     * emoji到unicode字符串
     * @param index
     */
    public static final String getEmojiString(int index) {
        if (index < 0 || index >= EmotcationConstants.EMOJI_CODES.length) {
            throw new IllegalArgumentException("invaid sys emotcation index: " + index);
        }
        // Character.toChars turns the code point into one char, or into a surrogate pair for code
        // points above the BMP.
        return String.valueOf(Character.toChars(EmotcationConstants.EMOJI_CODES[index]));
    }
    
    /**
     * sys emotcation string转换为预分配的Drawable
     * 
     * @return 找到对应的Drawable或者动态创建
     */
    public static final Drawable getSysEmotcationDrawable(int index, boolean capture) {
        
        // The bound check runs before SYSTEM_EMOTICON_RES is read, so a bad index throws
        // IllegalArgumentException rather than an array index error.
        if (index < 0 || index >= EmotcationConstants.SYSTEM_EMOTICON_COUNT) {
            throw new IllegalArgumentException("invaid sys emotcation index: " + index);
        }
        
        {
            Resources res = AppRunTime.getInstance().getApplication().getResources();
            int resId = EmotcationConstants.SYSTEM_EMOTICON_RES[index];
            if (drawableCache != null) {
                return getResourceDrawableThroughImageCache(res, resId);
            } else {
                return res.getDrawable(resId);
            }
        }

    }

    /**
     * sys emotcation string
     * 
     * @return 头表情编码 + index
     */
    public static final String getSysEmotcationString(int index) {

        if (index < 0 || index >= EmotcationConstants.SYSTEM_EMOTICON_COUNT) {
            throw new IllegalArgumentException("invaid sys emotcation index: " + index);
        }
        return String.valueOf(new char[] { '\u0014', (char) index });
    }
    
    /**
     * sys emotion string--> [xxx]
     */
    public static final String getSysEmotcationDisplayString(int index) {
        if (index < 0 || index >= EmotcationConstants.SYSTEM_EMOTICON_COUNT) {
            throw new IllegalArgumentException("invaid sys emotcation index: " + index);
        }
        return EmotcationConstants.SYSTEM_EMOTICON_TEXT[index];
    }
    
    public static  String emoticonToText(String str){
    		// Null or empty input gives an empty string, never null.
    		if (TextUtils.isEmpty(str))
			return "";
        	// find [emoji]
        	String emojiString = str;
        	final int len = EmotcationConstants.EMOJI_CODES.length;
        	for (int i = 0; i < len; ++i) {
        		// Each emoji code point is searched once; when found, the two chars at the match
        		// are taken as the encoded emoji, and every occurrence of that pair is replaced by
        		// "[emoji]".
        		int position = emojiString.indexOf(EmotcationConstants.EMOJI_CODES[i], 0);
        		
        		if (-1 != position) {
        			String item = emojiString.substring(position, position + 2);
        			emojiString = emojiString.replace(item, "[emoji]");
        		}
        	}
        	
        	// find sys emotion
        	if (!hasSysEmotion(emojiString))
        		return emojiString;

        	StringBuilder builder = new StringBuilder(emojiString);
        	for (int i = 0; i < builder.length(); ++i) {
        		if (i >= builder.length())
        			break;
        		
        		if (20 != builder.codePointAt(i))
        			continue;
        		
        		// A lead char in the last position, with no index char after it, is left as it is.
        		if (i >= builder.length() - 1)
        			continue;
        		
        		char drawId = builder.charAt(i + 1);
        		// The index char is compared as a number. Values below EmotcationConstants.SYSTEM_EMOTICON_COUNT
        		// select a text from e[].
        		if (drawId < EmotcationConstants.SYSTEM_EMOTICON_COUNT) {
        			
        			
        			String target = EmotcationConstants.SYSTEM_EMOTICON_TEXT[drawId];
        			builder = builder.replace(i, i + 2, target);
        			
        			// i is moved to the last char of the inserted text, and the loop's ++i then
        			// steps past it, so the replacement is never rescanned. Example: at i = 3 with
        			// a 4-char target, i becomes 6 and the next check is at 7.
        			i = i + target.length() - 1;
        		} 
        		else {
        			// An index char equal to emojiMarker is also replaced, using a fixed entry of
        			// SYSTEM_EMOTICON_TEXT; any other out-of-range char stays in the text.
        			if (drawId == emojiMarker) {
        				String target = EmotcationConstants.SYSTEM_EMOTICON_TEXT[10];  //emoji
            			builder = builder.replace(i, i + 2, target);
            			
            			i = i + target.length() - 1;
        			}
        		}
        	}
        	
        	return builder.toString();
    }
    
    public static boolean hasSysEmotion(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return -1 != str.indexOf(20);
    }
    
    public static Drawable getResourceDrawableThroughImageCache(Resources mRes, int resId) {
        Drawable drawable = null;
        String key = "android.resource://" + resId;
        Object item = drawableCache.get(key);
        if (item != null) {
         // Notice that the returned drawable's constant state will be shared among all
            // drawables returned by this resources object as long as it is cached.
            Pair<Drawable.ConstantState, Integer> pair = (Pair<Drawable.ConstantState, Integer>) item;
            drawable = pair.first.newDrawable(mRes);
        } else {
            // On a miss the resource is loaded directly and cached only when its size is positive;
            // a non-bitmap drawable reports -1, is never cached, and is reloaded on every call.
            drawable = mRes.getDrawable(resId);           
                
                int size = getDrawableBitmapSize(drawable);
                                
                if (size > 0) {
                    drawableCache.put(key, new Pair<Drawable.ConstantState, Integer>(drawable.getConstantState(), size));
                }
        }
        
        return drawable;
    }
    
    public static int getDrawableBitmapSize(Drawable d) {
        
        if (d == null) return -1;
        
        if (d instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) d;
            return getBitmapSize(bd.getBitmap());
        }
        
        return -1;
    }

    public static int getBitmapSize(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            // getByteCount exists from API 12 on; older devices compute rowBytes times height
            // instead.
            return bitmap.getByteCount();
        }
        // Pre HC-MR1
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    private static LoaderOption buildImageOption(int drawable) {
        return LoaderOption.builder().showImageOnLoading(drawable).showImageForEmptyUri(drawable).showImageOnFail(drawable)
                .cacheInMemory(true).cacheOnDisk(true).build();
    }
    
    /**
     * 获取文本中含有中文字符的个数
     * @param str 文本内容
     */
    public static int getChineseCount(String str){
    		if (TextUtils.isEmpty(str))
    			return 0;
    		
		// The range 4E00–9FA5 covers the CJK unified ideographs.
		String reg1 = "[\\u4e00-\\u9fa5]";   //中文字符的unicode
		Pattern pattern1 = Pattern.compile(reg1);
		Matcher matcher1 = pattern1.matcher(str);
		int matchNumber = 0;
		while(matcher1.find()){
			// This pattern has no groups, so groupCount() is 0 and each match adds exactly one.
			for (int i=0;i<=matcher1.groupCount();i++) {
				matchNumber++;
			}
		}
		return matchNumber;
    }

    /**
     * 根据 message 获取其中表情span的个数
     * @param message
     */
    public static int getSpanCount(ChatMessage message) {
        int cnt = 0;
        if (message != null && message.item != null) {
            // message.item is cast to TextItem; any other type throws ClassCastException.
            MsgItemDef.TextItem item = (MsgItemDef.TextItem) message.item;

            // The message text is parsed afresh on every call, with mode 3 and size 16, and the
            // count comes from that new MsgText.
            MsgText msgText = new MsgText(item.text, 3, 16);

            cnt = msgText.getSpanCount();
        }
        return cnt;
    }

    /**
     * 根据 message 获取文本内容
     * @param message
     */
    public static String getText(ChatMessage message) {
        if (message != null && message.item != null) {
            MsgItemDef.TextItem item = (MsgItemDef.TextItem) message.item;

            MsgText msgtext = new MsgText(item.text, 3, 16);
            return msgtext.toString();
        }
        // A null message or item gives null here, whereas emoticonToText returns an empty string
        // for empty input.
        return null;
    }
}
