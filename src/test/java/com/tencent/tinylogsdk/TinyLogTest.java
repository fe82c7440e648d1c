/*
 * Robolectric tests for the log SDK, run with a plain Application and with ShadowJniInterface in
 * place of the native file logger. Most tests register a Logger in TinyLog's static logger map and
 * send lines through Tlog. A Captured printer records every LogItem that passes a logger's level,
 * so the tests can count and inspect them. Further tests cover JSON config switches, file logging
 * packed into a zip, service bindings for two keys, and sorting and zipping log files. tearDown
 * resets the static loggers, logEnabled and mainTag so that no test leaks its setup into the next.
 */
package com.tencent.tinylogsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.tinylogsdk.config.TinyConfig;
import com.tencent.tinylogsdk.file.FileLogConfig;
import com.tencent.tinylogsdk.file.FileLogger;
import com.tencent.tinylogsdk.log.LogConfig;
import com.tencent.tinylogsdk.log.LogItem;
import com.tencent.tinylogsdk.log.Logger;
import com.tencent.tinylogsdk.log.RelyLogger;
import com.tencent.tinylogsdk.printer.Printer;
import com.tencent.tinylogsdk.util.ShadowJniInterface;
import com.tencent.tinylogsdk.util.Sp;
import com.tencent.tinylogsdk.util.Tools;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = ShadowJniInterface.class)
public class TinyLogTest {

    /**
     * Keeps each item it receives, in arrival order, so a test can index items by the order the
     * lines were logged.
     */
    static class Captured implements Printer {
        final List<LogItem> items = new ArrayList<>();

        @Override
        public void println(LogItem item) {
            items.add(item);
        }
    }

    private final Captured printer = new Captured();

    @After
    public void tearDown() {
        // TinyLog's logger map is static, so without clearing it a later test's lines would also
        // reach loggers from earlier tests.
        TinyLog.getLoggers().clear();
        TinyConfig.logEnabled = true;
        TinyConfig.mainTag = "";
    }

    /**
     * Builds a logger under key "k12" that passes items at or above the given level to the shared
     * Captured printer.
     */
    private Logger logger(int level) {
        return new Logger("k12", new LogConfig.Builder<>().logLevel(level).printer(printer).build());
    }

    @Test
    public void tlogWritesFormattedLinesToEveryLogger() throws Exception {
        TinyLog.setMainTag("k12");
        // With level 3, the info line (level 4, as asserted below) and the debug line pass, while
        // the verbose line is dropped, which leaves 2 items.
        TinyLog.getLoggers().put("k12", logger(3));

        // The arguments fill the format, so "uin %s ok" with "10001" becomes "uin 10001 ok".
        Tlog.i("Login", "uin %s ok", "10001");
        Tlog.d("Login", new JSONObject("{\"a\":1}"));
        Tlog.v("Login", "dropped below the level");

        assertEquals(2, printer.items.size());
        LogItem line = printer.items.get(0);
        // The tag is the main tag and the caller's tag joined by "-".
        assertEquals("k12-Login", line.tag());
        assertEquals("uin 10001 ok", line.msg());
        assertEquals(4, line.logLevel());
        assertTrue(line.toString(), line.toString().startsWith("I /"));
        assertTrue(line.toString(), line.toString().contains(" k12-Login:uin 10001 ok"));
        // A JSONObject message is printed as its text indented by 4 spaces.
        assertEquals(new JSONObject("{\"a\":1}").toString(4), printer.items.get(1).msg());
    }

    @Test
    public void primitiveArrayIsLoggedLikeAnObjectArray() {
        TinyLog.getLoggers().put("k12", logger(3));

        Tlog.d("Tag", new int[]{1, 2, 3});
        Tlog.d("Tag", new String[]{"a", "b"});

        // A primitive array comes out in the same bracketed, comma-separated form as the String
        // array on the next line.
        assertEquals("[1, 2, 3]", printer.items.get(0).msg());
        assertEquals("[a, b]", printer.items.get(1).msg());
    }

    @Test
    public void jsonConfigSwitchesLoggingAndLevels() {
        Sp.init(RuntimeEnvironment.getApplication());
        Logger logger = logger(2);
        TinyLog.getLoggers().put("k12", logger);

        // The config sets logLevel 5 for key "k12", replacing the logger's level 2, so "below
        // warn" is dropped and only "warn" passes, which leaves 1 item.
        TinyLog.setJsonConfig("{\"TinylogEnable\":true,\"Loggers\":[{\"key\":\"k12\",\"logLevel\":5}]}");
        Tlog.i("Tag", "below warn");
        Tlog.w("Tag", "warn");
        assertEquals(1, printer.items.size());

        // With TinylogEnable false, even an error line is dropped, so the count stays at 1.
        TinyLog.setJsonConfig("{\"TinylogEnable\":false}");
        Tlog.e("Tag", "while disabled");
        assertEquals(1, printer.items.size());
        TinyLog.removeJsonConfig();
    }

    @Test
    public void fileLoggerWritesLinesThatArePackedForUpload() throws Exception {
        TinyLog.init(RuntimeEnvironment.getApplication());
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "logs");
        // The logger is rooted at files/logs; under ShadowJniInterface its lines go to hourly
        // files in that folder.
        FileLogger fileLogger = new FileLogger("k12file", new FileLogConfig.FileBuilder().rootPath(root.getPath()).build());
        TinyLog.addLogger(fileLogger);
        // start is taken before logging, and the pack range begins one second before it.
        long start = System.currentTimeMillis();

        Tlog.i("Upload", "line for the server");

        File zip = null;
        // pack returns null while no matching file exists, so this polls up to 50 times at 100 ms
        // each, giving about 5 seconds for the line to reach disk.
        for (int i = 0; i < 50 && zip == null; i++) {
            Thread.sleep(100);
            zip = fileLogger.pack(start - 1000, System.currentTimeMillis(), root.getParent());
        }
        ZipFile zipFile = new ZipFile(zip);
        ZipEntry entry = zipFile.entries().nextElement();
        String text = TinyLogTest.read(zipFile.getInputStream(entry));
        assertTrue(text, text.contains("Upload:line for the server"));
        // A range 3 to 2 hours before start overlaps no hourly file written after start, so pack
        // finds nothing and returns null.
        assertEquals(null, fileLogger.pack(start - 3 * 3600 * 1000L, start - 2 * 3600 * 1000L, root.getParent()));
    }

    /**
     * Reads the stream to its end in 1 KB chunks and decodes the bytes as UTF-8.
     */
    static String read(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toString("UTF-8");
    }

    /** The log service tells bindings apart by their intents without extras: each key needs its own. */
    @Test
    public void relyLoggersOfTwoKeysBindTheLogServiceApart() {
        TinyLog.appContext = RuntimeEnvironment.getApplication();
        new RelyLogger("k12");
        new RelyLogger("k12sub");

        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // filterEquals compares intents without their extras, so the two bindings must differ in
        // some other field for this assertion to hold.
        assertFalse(app.getNextStartedService().filterEquals(app.getNextStartedService()));
    }

    @Test
    public void logsForUploadAreTakenInTimeOrderAndZipped() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tinylog");
        dir.mkdirs();
        // The two log names are created newest first, and a third file does not match the prefix
        // and suffix at all.
        for (String name : new String[]{"tinylog_1700000300000.log", "tinylog_1700000100000.log", "notes.txt"}) {
            new java.io.FileOutputStream(new File(dir, name)).close();
        }

        // Only files with the "tinylog_" prefix and ".log" suffix are returned, ordered by their
        // timestamp with the oldest first.
        File[] logs = Tools.getSortedLogList(dir.getPath(), "tinylog_", ".log");

        assertEquals(2, logs.length);
        assertEquals("tinylog_1700000100000.log", logs[0].getName());
        File zip = new File(dir, "upload.zip");
        assertTrue(Tools.zip(Arrays.asList(logs), zip.getPath()));
        // The zip gets one entry per log file.
        assertEquals(2, new ZipFile(zip).size());
    }
}
