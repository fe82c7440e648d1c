/*
 * Turns log calls into LogItem objects and passes them to the configured printer. Each public log
 * method first drops the call if the level is below config.logLevel, if quit() has been called, or
 * if the config is disabled. It then turns its input into one string: a format with arguments, a
 * message with a throwable, or a typed value that is sent to a matching formatter. printLog or
 * printLogWithOptions caps the length of that string, adds optional thread and stack trace
 * sections, prefixes the tag with TinyConfig.mainTag, and sends the resulting LogItem to logItem.
 * Subclasses can override logItem to send items somewhere else.
 */
package com.tencent.tinylogsdk.log;

import android.text.TextUtils;

import com.tencent.tinylogsdk.config.TinyConfig;
import com.tencent.tinylogsdk.util.StackTraceUtil;
import com.tencent.tinylogsdk.util.Tools;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class Logger implements LogInterface {
  protected String key;
  protected LogConfig config;
  /**
   * Once set by quit(), it makes every log method return early; logItem does not check it.
   */
  protected boolean quitted = false;

  public Logger() {
    this.config = new LogConfig.Builder<>().build();
  }

  public Logger(LogConfig config) {
    this.config = config;
  }

  public Logger(String key) {
    this();
    this.key = key;
  }

  public Logger(String key, LogConfig config) {
    this(config);
    this.key = key;
  }

  /**
   * A null or empty key is replaced once with a generated one and then stored, so later calls
   * return the same key.
   */
  @Override public String getKey() {
    if (TextUtils.isEmpty(key)) {
      key = Tools.usingUUID();
    }
    return key;
  }

  public LogConfig getConfig() {
    return config;
  }

  public void setConfig(LogConfig config) {
    this.config = config;
  }

  /**
   * With a null format, the arguments are joined with ", "; for example, args (1, "a") give "1,
   * a". With a format, String.format applies it.
   */
  private String formatMessage(String format, Object... args) {
    if (format != null) {
      return String.format(format, args);
    } else {
      StringBuilder sb = new StringBuilder();
      for (int i = 0, len = args.length; i < len; i++) {
        if (i != 0) {
          sb.append(", ");
        }
        sb.append(args[i]);
      }
      return sb.toString();
    }
  }

  /**
   * Nulls become empty strings before the length check, so the check and the concatenations below
   * never see null.
   */
  private void printLog(int logLevel, String tag, String msg) {
    if (tag == null) tag = "";
    if (msg == null) msg = "";

    // Only the message is cut; for example, a cap of 5 turns "abcdefg" into "abcde". The thread,
    // stack and border text are added after the cut, so the final text can be longer than the cap.
    if (config.maxLogLength > 0 && msg.length() > config.maxLogLength) {
      msg = msg.substring(0, config.maxLogLength);
    }

    // optional thread and stack trace sections
    String threadInfo = config.showThread ? config.threadFormatter.format(Thread.currentThread())
        : null;
    // The Throwable is created here, so the trace it captures starts inside this method and is
    // then cropped to config.stackTraceDepth.
    String stackTrace = config.showStackTrace ? config.stackTraceFormatter.format(
        StackTraceUtil.getCroppedRealStackTrack(new Throwable().getStackTrace(),
            config.stackTraceDepth)) : null;

    // format
    tag = TinyConfig.mainTag + tag;
    // With a border, the formatter receives {threadInfo, stackTrace, msg}, and the first two may
    // be null. Without a border, each present section is followed by a line separator; for
    // example, thread text "T" with no stack trace and msg "m" gives "T" + separator + "m". The
    // tag has already been prefixed with TinyConfig.mainTag above.
    msg = config.showBorder ? config.borderFormatter.format(
        new String[] { threadInfo, stackTrace, msg }) : ((threadInfo != null ? threadInfo
        + System.lineSeparator() : "") + (stackTrace != null ? stackTrace + System.lineSeparator()
        : "") + msg);

    LogItem logItem = new LogItem(logLevel, tag, msg);
    logItem(logItem);
  }

  /**
   * Works like printLog, except that the three show flags come from the arguments instead of the
   * config; the stack depth and the formatters still come from config.
   */
  private void printLogWithOptions(int logLevel, String tag, String msg, boolean showThread,
      boolean showStackTrace, boolean showBorder) {
    if (tag == null) tag = "";
    if (msg == null) msg = "";

    if (config.maxLogLength > 0 && msg.length() > config.maxLogLength) {
      msg = msg.substring(0, config.maxLogLength);
    }

    // optional thread and stack trace sections
    String threadInfo = showThread ? config.threadFormatter.format(Thread.currentThread()) : null;
    String stackTrace = showStackTrace ? config.stackTraceFormatter.format(
        StackTraceUtil.getCroppedRealStackTrack(new Throwable().getStackTrace(),
            config.stackTraceDepth)) : null;

    // format
    tag = TinyConfig.mainTag + tag;
    msg = showBorder ? config.borderFormatter.format(
        new String[] { threadInfo, stackTrace, msg }) : ((threadInfo != null ? threadInfo
        + System.lineSeparator() : "") + (stackTrace != null ? stackTrace + System.lineSeparator()
        : "") + msg);

    LogItem logItem = new LogItem(logLevel, tag, msg);
    logItem(logItem);
  }

  @Override
  public void log(int logLevel, String tag, String msg, boolean showThread, boolean showStackTrace,
      boolean showBorder) {
    if (logLevel < this.config.logLevel) {
      return;
    }
    if (quitted || !this.config.enabled) {
      return;
    }

    if (msg == null) {
      msg = "";
    }

    printLogWithOptions(logLevel, tag, msg, showThread, showStackTrace, showBorder);
  }

  @Override public void log(int logLevel, String tag, String format, Object... args) {
    if (logLevel < this.config.logLevel) {
      return;
    }
    if (quitted || !this.config.enabled) {
      return;
    }

    printLog(logLevel, tag, formatMessage(format, args));
  }

  @Override public void log(int logLevel, String tag, String msg, Throwable tr) {
    if (logLevel < this.config.logLevel) {
      return;
    }
    if (quitted || !this.config.enabled) {
      return;
    }
    {
      // A non-empty msg is placed on its own line above the formatted throwable; a null or empty
      // msg leaves only the throwable text.
      String message = (msg == null || msg.length() == 0 ? "" : msg + System.lineSeparator())
          + config.throwableFormatter.format(tr);

      printLog(logLevel, tag, message);
    }
  }

  /**
   * Types are checked in this order: null, JSONObject, JSONArray, Throwable, any array, then
   * toString. A null value logs an empty message.
   */
  @Override public <T> void log(int logLevel, String tag, T contents) {
    if (logLevel < this.config.logLevel) {
      return;
    }
    if (quitted || !this.config.enabled) {
      return;
    }

    if (contents == null) {
      printLog(logLevel, tag, "");
      return;
    }

    if (contents instanceof JSONObject) {
      String formatted = config.jsonFormatter.format(contents);
      printLog(logLevel, tag, formatted);
      return;
    }

    if (contents instanceof JSONArray) {
      String formatted = config.jsonArrayFormatter.format(contents);
      printLog(logLevel, tag, formatted);
      return;
    }

    if (contents instanceof Throwable) {
      String formatted = config.throwableFormatter.format(contents);
      printLog(logLevel, tag, formatted);
      return;
    }

    if (contents.getClass().isArray()) {
      // The array is wrapped in an Object[] so deepToString also handles primitive arrays, and
      // then the outer brackets are removed; for example, int[]{1, 2} gives "[[1, 2]]", which
      // becomes "[1, 2]".
      String wrapped = Arrays.deepToString(new Object[] { contents });
      String formatted = wrapped.substring(1, wrapped.length() - 1);
      printLog(logLevel, tag, formatted);
      return;
    }

    printLog(logLevel, tag, contents.toString());
  }

  /**
   * Skips the level, enabled and quitted checks and prints whenever a printer is set;
   * ServiceHandler calls this directly with items received from other processes.
   */
  @Override public void logItem(LogItem logItem) {
    if (config.printer != null) {
      config.printer.println(logItem);
    }
  }

  @Override public void quit() {
    this.quitted = true;
  }

  /**
   * Does nothing here, because items go straight to the printer.
   */
  @Override public void flush() {
  }
}
