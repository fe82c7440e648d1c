/*
 * Holds one rule entry that is filled either from a server response through load or from a Jce
 * stream through readFrom, and written back with writeTo. Its check methods test an installed
 * package against the entry: signature, version, hour of day and expiry date. isWithinLimit,
 * incrementHitCount and setLastCheckTime together form a per-day hit throttle, and its state
 * (hitCount, lastCheckTime) travels with the serialized struct under tags 13 and 14.
 */
package pritetro;

import android.text.TextUtils;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DualRule extends JceStruct {
    private String ruleKey = "";
    private int sequence = 0;
    private int infoType = -1;
    private String packageName = "";
    private String signature = "";
    private String versionName = "";
    private int minVersion = -1;
    /**
     * Comma-separated hours 0-23, or "-1" for any hour; see isAllowedAtHour.
     */
    private String allowedHours = "";
    /**
     * Throttle setting decoded in isWithinLimit, where positive values, 0 or -1, and values below
     * -1 each behave differently.
     */
    private int intervalDays = 0;
    /**
     * Date text in yyyyMMdd form, parsed by isExpired.
     */
    private String deadline = "";
    private String source = "";
    private String description = "";
    private String extra = "";
    private int hitCount = 0;
    private long lastCheckTime = 0;
    private long timestamp = 0;
    private int flags = 0;

    public void setLastCheckTime(long value) {
        this.lastCheckTime = value;
    }

    public boolean isWithinLimit(long now, long window) {
        // A last check later than now, for example after the clock was set back, refuses outright
        // without touching hitCount.
        if (lastCheckTime > now) {
            return false;
        }
        // positive: hits allowed per day; below -1: one hit every that many days
        int minDays = 1;
        // With intervalDays 0 or -1, maxCount stays 0, so no hit is allowed while hitCount is not
        // negative.
        int maxCount = 0;
        if (intervalDays > 0) {
            maxCount = intervalDays;
        } else if (intervalDays < -1) {
            minDays = -intervalDays;
            maxCount = 1;
        }
        long todayStart = PackageUtils.getDayStartMillis(now);
        long lastDay = 0;
        // A rule that was never checked keeps lastDay at 0, which makes isNewDay true on the first
        // call.
        if (lastCheckTime > 0) {
            lastDay = PackageUtils.getDayStartMillis(lastCheckTime);
        }
        boolean exceedsMaxDuration = now - todayStart > window;
        boolean isNewDay = todayStart - lastDay >= minDays * 1L * 24 * 3600 * 1000;
        // The count resets only when at least minDays calendar days have passed since the last
        // check and more than window ms of today have elapsed. Example: intervalDays -2, last
        // check yesterday, hitCount 1: the day gap is 1, which is less than 2, so hitCount stays 1
        // and the call returns false.
        if (isNewDay && exceedsMaxDuration) {
            hitCount = 0;
        }
        // This method only reads hitCount or resets it; the count grows only through
        // incrementHitCount, and lastCheckTime changes only through setLastCheckTime or readFrom.
        boolean withinLimit = hitCount < maxCount;
        return withinLimit;
    }

    public void load(ResponsePacket packet) {
        // timestamp is taken from the packet before decoding, so it is updated even when decoding
        // yields nothing and the other fields keep their old values.
        timestamp = packet.timestamp;
        int seq = packet.body.sequence;
        RuleResponse response = JceDecoder.decode(
                packet.body.data, new RuleResponse(), false);
        if (response == null || response.values == null) {
            return;
        }
        sequence = seq;
        ruleKey = response.values.get(0);
        // The second value has the form infoType;packageName;signature;versionName, and the
        // trailing parts are optional. String.split drops trailing empty strings, so "3;pkg;;"
        // gives only two parts and signature keeps its previous value.
        String[] parts = response.values.get(1).split(";");
        // Integer.valueOf throws NumberFormatException on non-numeric text, and load then exits
        // with the earlier fields already overwritten.
        infoType = Integer.valueOf(parts[0]);
        if (parts.length > 1) {
            packageName = parts[1];
        }
        if (parts.length > 2) {
            signature = parts[2];
        }
        if (parts.length > 3) {
            versionName = parts[3];
        }
        if (response.values.size() > 2) {
            // The third value must hold at least minVersion;allowedHours;intervalDays;deadline,
            // with flags as an optional fifth part; once it exists, a fourth value
            // source;description must exist too.
            parts = response.values.get(2).split(";");
            minVersion = Integer.valueOf(parts[0]);
            allowedHours = parts[1];
            intervalDays = Integer.valueOf(parts[2]);
            deadline = parts[3];
            if (parts.length > 4) {
                flags = Integer.valueOf(parts[4]);
            }
            parts = response.values.get(3).split(";");
            source = parts[0];
            description = parts[1];
            if (response.values.size() > 4) {
                String extraInfo = response.values.get(4);
                // A fifth value is appended to description after a space unless it is empty or
                // "NA" in any case.
                if (!TextUtils.isEmpty(extraInfo) &&
                        !"NA".equalsIgnoreCase(extraInfo)) {
                    description = description + " " + extraInfo;
                }
            }
            if (response.values.size() > 5) {
                extra = response.values.get(5);
            }
        }
    }

    public boolean isAllowedAtHour(long time) {
        if ("-1".equalsIgnoreCase(allowedHours)) {
            return true;
        } else {
            // The hour comes from the default time zone.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            // Wrapping both sides in commas makes the match whole-entry: with allowedHours "9,21",
            // hour 1 looks for ",1," in ",9,21," and fails, where a plain contains on "1" would
            // succeed. Entries must not include spaces.
            boolean allowed = ("," + allowedHours + ",")
                    .contains("," + hour + ",");
            return allowed;
        }
    }

    public boolean matchesVersion(String versionName1) {
        boolean result = false;
        try {
            do {
                // A rule version of "0" accepts every installed version.
                if (this.versionName.equals("0")) {
                    result = true;
                    break;
                }
                if (this.versionName.startsWith(">=")) {
                    // Both sides split on '.' or '_'. The installed version needs at least two
                    // parts, and a missing third counts as 0. The rule needs at least three parts,
                    // or the result stays false.
                    String[] cur = versionName1.split("[\\._]");
                    String[] target = this.versionName.substring(2).split("[\\._]");
                    if (cur.length >= 2 && target.length >= 3) {
                        int s0 = Integer.valueOf(cur[0]);
                        int s1 = Integer.valueOf(cur[1]);
                        int s2 = (cur.length < 3) ? 0 : Integer.valueOf(cur[2]);
                        int t0 = Integer.valueOf(target[0]);
                        int t1 = Integer.valueOf(target[1]);
                        int t2 = Integer.valueOf(target[2]);
                        boolean equalVersion = s0 == t0 && s1 == t1 && s2 >= t2;
                        // Example: rule ">=5.2.0" with installed "5.10" gives s1 = 10 > 2, so
                        // greaterVersion is true; installed "5.2" gives s2 = 0 >= 0, so
                        // equalVersion holds; "4.9.9" fails both. Parts after the third are
                        // ignored.
                        boolean greaterVersion = s0 > t0 || (s0 == t0 && s1 > t1);
                        if (greaterVersion || equalVersion) {
                            result = true;
                        }
                    }
                    break;
                }
                // Any other rule version must equal the installed one, ignoring case.
                result = this.versionName.equalsIgnoreCase(versionName1);
            }
            while (false);
        } catch (Throwable e) {
            // A non-numeric part makes Integer.valueOf throw, and that ends here as no match.
            result = false;
        }
        return result;
    }

    public String getRuleKey() {
        return ruleKey;
    }

    public boolean isExpired(long nowTime) {
        boolean expired = true;
        try {
            Date now = new Date(nowTime);
            // The deadline is parsed as local midnight of that day, and the rule stays valid
            // through that whole day: it expires 86,400,000 ms later, at the next midnight.
            Date d = new SimpleDateFormat("yyyyMMdd").parse(deadline);
            expired = now.getTime() >= d.getTime() + 86400 * 1000L;
        } catch (Exception e) {
            // An unparseable or empty deadline leaves expired true, so such a rule counts as
            // expired.
            Logger2.log("Catfish", packageName + " isOutOfDate ? "
                    + expired + ", deadline: " + deadline
                    + ", err: " + e.getMessage());
        }
        return expired;
    }

    public boolean matchesSignature(String md5) {
        // Case-insensitive, so an uppercase hex digest such as getSignatureMd5 produces matches a
        // lowercase stored signature.
        return signature.equalsIgnoreCase(md5);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getFlags() {
        return flags;
    }

    public int getMinVersion() {
        return minVersion;
    }

    public String getSource() {
        return source;
    }

    public int getInfoType() {
        return infoType;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDescription() {
        return description;
    }

    public void incrementHitCount() {
        hitCount += 1;
    }

    @Override
    public JceStruct newInit() {
        return new DualRule();
    }

    @Override
    public void readFrom(JceInputStream reader) {
        // Tags 0-11 are required. Tags 12-16 are optional and are read with the current field
        // value as the default, which matches writeTo skipping them when they are null or zero.
        ruleKey = reader.readString(0, true);
        sequence = reader.read(sequence, 1, true);
        infoType = reader.read(infoType, 2, true);
        packageName = reader.readString(3, true);
        signature = reader.readString(4, true);
        versionName = reader.readString(5, true);
        minVersion = reader.read(minVersion, 6, true);
        allowedHours = reader.readString(7, true);
        intervalDays = reader.read(intervalDays, 8, true);
        deadline = reader.readString(9, true);
        source = reader.readString(10, true);
        description = reader.readString(11, true);
        extra = reader.readString(12, false);
        hitCount = reader.read(hitCount, 13, false);
        lastCheckTime = reader.read(lastCheckTime, 14, false);
        timestamp = reader.read(timestamp, 15, false);
        flags = reader.read(flags, 16, false);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public void writeTo(JceOutputStream writer) {
        writer.write(ruleKey, 0);
        writer.write(sequence, 1);
        writer.write(infoType, 2);
        writer.write(packageName, 3);
        writer.write(signature, 4);
        writer.write(versionName, 5);
        writer.write(minVersion, 6);
        writer.write(allowedHours, 7);
        writer.write(intervalDays, 8);
        writer.write(deadline, 9);
        writer.write(source, 10);
        writer.write(description, 11);
        // Optional tags are written only when set, so a zero counter or time is absent from the
        // stream and readFrom keeps its default of 0.
        if (extra != null) {
            writer.write(extra, 12);
        }
        if (hitCount != 0) {
            writer.write(hitCount, 13);
        }
        if (lastCheckTime != 0) {
            writer.write(lastCheckTime, 14);
        }
        if (timestamp != 0) {
            writer.write(timestamp, 15);
        }
        if (flags != 0) {
            writer.write(flags, 16);
        }
    }
}
