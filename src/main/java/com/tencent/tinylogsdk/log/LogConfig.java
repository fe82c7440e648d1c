/*
 * Holds the settings a Logger reads on every call: the minimum level, the on/off switch, the
 * optional thread, stack trace and border sections, a length cap, one formatter per kind of
 * content, and the printer that receives finished items. Builder collects these values, and
 * build() fills every unset formatter and the printer with default instances before copying the
 * values into the config. A Builder can also be seeded from an existing config so that a few
 * values can be changed and the config rebuilt. The fields are public and mutable, so a Logger
 * sees any later change made to its config.
 */
package com.tencent.tinylogsdk.log;

import com.tencent.tinylogsdk.formatter.DefaultBorderFormatter;
import com.tencent.tinylogsdk.formatter.DefaultJsonArrayFormatter;
import com.tencent.tinylogsdk.formatter.DefaultJsonFormatter;
import com.tencent.tinylogsdk.formatter.DefaultStackTraceFormatter;
import com.tencent.tinylogsdk.formatter.DefaultThreadFormatter;
import com.tencent.tinylogsdk.formatter.DefaultThrowableFormatter;
import com.tencent.tinylogsdk.formatter.DefaultXmlFormatter;
import com.tencent.tinylogsdk.formatter.Formatter;
import com.tencent.tinylogsdk.printer.ConsolePrinter;
import com.tencent.tinylogsdk.printer.Printer;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogConfig {
  public int logLevel;
  public boolean showThread;
  public boolean showStackTrace;
  /**
   * Number of frames passed on for the stack trace section; Logger reads it only when a stack
   * trace is shown.
   */
  public int stackTraceDepth;
  public boolean showBorder;
  public Formatter jsonFormatter;
  public Formatter jsonArrayFormatter;
  public Formatter xmlFormatter;
  public Formatter throwableFormatter;
  public Formatter threadFormatter;
  public Formatter borderFormatter;
  public Formatter stackTraceFormatter;
  public Printer printer;

  /**
   * When false, Logger's log methods return before doing any formatting.
   */
  public boolean enabled;
  /**
   * A value of 0 or less means no limit, because Logger truncates only when this is greater than
   * 0.
   */
  public int maxLogLength;

  private static final int NO_STACK_TRACE_DEPTH = 0;
  private static final int DEFAULT_STACK_TRACE_DEPTH = 10;

  /**
   * Copies the builder's values exactly as they are; build() calls applyDefaults first, so a
   * config made through build() has no null formatter or printer.
   */
  protected LogConfig(Builder builder) {
    logLevel = builder.logLevel;
    showThread = builder.showThread;
    showStackTrace = builder.showStackTrace;
    stackTraceDepth = builder.stackTraceDepth;
    showBorder = builder.showBorder;
    jsonFormatter = builder.jsonFormatter;
    xmlFormatter = builder.xmlFormatter;
    throwableFormatter = builder.throwableFormatter;
    threadFormatter = builder.threadFormatter;
    stackTraceFormatter = builder.stackTraceFormatter;
    borderFormatter = builder.borderFormatter;
    printer = builder.printer;

    jsonArrayFormatter = builder.jsonArrayFormatter;
    maxLogLength = builder.maxLogLength;
    enabled = builder.enabled;
  }

  /**
   * Takes every value as given and applies no defaults, so any formatter or printer passed as null
   * stays null.
   */
  public LogConfig(int logLevel, boolean showThread, boolean showStackTrace, int stackTraceDepth,
      boolean showBorder, Formatter jsonFormatter,
      Formatter jsonArrayFormatter, Formatter threadFormatter,
      Formatter stackTraceFormatter, Formatter borderFormatter,
      Formatter throwableFormatter, Formatter xmlFormatter, Printer printer,
      int maxLogLength, boolean enabled) {
    this.logLevel = logLevel;
    this.showThread = showThread;
    this.showStackTrace = showStackTrace;
    this.stackTraceDepth = stackTraceDepth;
    this.showBorder = showBorder;
    this.jsonFormatter = jsonFormatter;
    this.jsonArrayFormatter = jsonArrayFormatter;
    this.threadFormatter = threadFormatter;
    this.stackTraceFormatter = stackTraceFormatter;
    this.borderFormatter = borderFormatter;
    this.throwableFormatter = throwableFormatter;
    this.xmlFormatter = xmlFormatter;
    this.printer = printer;
    this.maxLogLength = maxLogLength;
    this.enabled = enabled;
  }

  /**
   * T is the concrete builder type, so a subclass builder's setters return that subclass and calls
   * can be chained; each setter returns this through an unchecked cast.
   */
  public static class Builder<T extends Builder> {
    /**
     * Level 0 lets every level through, since Logger drops only levels below this value.
     */
    protected int logLevel = 0;
    protected boolean showThread = false;
    protected boolean showStackTrace = false;
    /**
     * The depth starts at 10 even though showStackTrace starts false; the depth matters only after
     * the stack trace is switched on.
     */
    protected int stackTraceDepth = LogConfig.DEFAULT_STACK_TRACE_DEPTH;
    protected boolean showBorder = false;
    protected boolean enabled = true;
    protected int maxLogLength = 0;

    protected Formatter<JSONObject> jsonFormatter;
    protected Formatter<JSONArray> jsonArrayFormatter;

    protected Formatter<String> xmlFormatter;
    protected Formatter<Throwable> throwableFormatter;
    protected Formatter<Thread> threadFormatter;
    protected Formatter<String[]> borderFormatter;
    protected Formatter<StackTraceElement[]> stackTraceFormatter;
    protected Printer printer;

    public Builder() {
    }

    /**
     * Copies the field values of config, so the new builder shares the same formatter and printer
     * instances rather than creating new ones.
     */
    public Builder(LogConfig config) {
      logLevel = config.logLevel;
      showThread = config.showThread;
      showStackTrace = config.showStackTrace;
      stackTraceDepth = config.stackTraceDepth;

      showBorder = config.showBorder;
      jsonFormatter = config.jsonFormatter;
      jsonArrayFormatter = config.jsonArrayFormatter;
      xmlFormatter = config.xmlFormatter;
      borderFormatter = config.borderFormatter;
      stackTraceFormatter = config.stackTraceFormatter;
      threadFormatter = config.threadFormatter;
      printer = config.printer;
      throwableFormatter = config.throwableFormatter;
      enabled = config.enabled;
      maxLogLength = config.maxLogLength;
    }

    public T logLevel(int logLevel) {
      this.logLevel = logLevel;
      return (T) this;
    }

    public T enable(boolean enabled) {
      this.enabled = enabled;
      return (T) this;
    }

    public T withThread(boolean showThread) {
      this.showThread = showThread;
      return (T) this;
    }

    public T withBoarder(boolean showBorder) {
      this.showBorder = showBorder;
      return (T) this;
    }

    /**
     * Switches the stack trace on and resets the depth to 10, replacing any depth set earlier.
     */
    public T withStackTrace() {
      this.showStackTrace = true;
      this.stackTraceDepth = LogConfig.DEFAULT_STACK_TRACE_DEPTH;
      return (T) this;
    }

    public T withStackTrace(int stackTraceDepth) {
      this.showStackTrace = true;
      this.stackTraceDepth = stackTraceDepth;
      return (T) this;
    }

    /**
     * Sets the depth to 0 as well, so a later withStackTrace() call is needed to get a non-zero
     * depth back.
     */
    public T noStackTrace() {
      this.showStackTrace = false;
      this.stackTraceDepth = LogConfig.NO_STACK_TRACE_DEPTH;
      return (T) this;
    }

    public T jsonFormatter(Formatter formatter) {
      this.jsonFormatter = formatter;
      return (T) this;
    }

    public T jsonArrayFormatter(Formatter formatter) {
      this.jsonArrayFormatter = formatter;
      return (T) this;
    }

    public T xmlFormatter(Formatter formatter) {
      this.xmlFormatter = formatter;
      return (T) this;
    }

    public T borderFormatter(Formatter formatter) {
      this.borderFormatter = formatter;
      return (T) this;
    }

    public T printer(Printer printer) {
      this.printer = printer;
      return (T) this;
    }

    public T throwableFormatter(Formatter formatter) {
      this.throwableFormatter = formatter;
      return (T) this;
    }

    public T threadFormatter(Formatter formatter) {
      this.threadFormatter = formatter;
      return (T) this;
    }

    /**
     * Values of 0 or less are ignored and the previous cap is kept; for example, maxlogLength(0)
     * after maxlogLength(500) leaves 500 in place.
     */
    public T maxlogLength(int maxLogLength) {
      if (maxLogLength > 0) {
        this.maxLogLength = maxLogLength;
      }

      return (T) this;
    }

    public T stackTraceFormatter(Formatter formatter) {
      this.stackTraceFormatter = formatter;
      return (T) this;
    }

    /**
     * Fills only the slots that are still null, so formatters and a printer set by the caller, or
     * copied from a config, are kept.
     */
    @SuppressWarnings("unchecked") protected void applyDefaults() {
      if (jsonFormatter == null) {
        jsonFormatter = new DefaultJsonFormatter();
      }

      if (jsonArrayFormatter == null) {
        jsonArrayFormatter = new DefaultJsonArrayFormatter();
      }

      if (xmlFormatter == null) {
        xmlFormatter = new DefaultXmlFormatter();
      }

      if (throwableFormatter == null) {
        throwableFormatter = new DefaultThrowableFormatter();
      }

      if (threadFormatter == null) {
        threadFormatter = new DefaultThreadFormatter();
      }

      if (stackTraceFormatter == null) {
        stackTraceFormatter = new DefaultStackTraceFormatter();
      }

      if (borderFormatter == null) {
        borderFormatter = new DefaultBorderFormatter();
      }

      if (printer == null) {
        printer = new ConsolePrinter();
      }
    }

    /**
     * Defaults must be applied before the copy, because the LogConfig(Builder) constructor does
     * not apply them itself.
     */
    public LogConfig build() {
      applyDefaults();
      return new LogConfig(this);
    }
  }
}
