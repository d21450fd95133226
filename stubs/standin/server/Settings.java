/* Stand-in server settings: what the real server's back office would configure. Tests set the
   fields directly; the main method reads the same names from a properties file. */
package standin.server;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Properties;

public class Settings {
    // ingame
    public boolean floatBall = true;
    public String firstkind = "";
    public boolean rechargeActive = false;
    public int updateVersion = 0;                 // lastVer of the offered update; 0 = no update
    public String updateUrl = "update.apk";       // a bare name means <baseUrl>files/<name>
    public boolean updateForced = false;
    public String updateContent = "发现新版本，请更新后继续游戏";
    public String hotfixUrl = "";                 // empty = no incremental update; bare name as above
    public int hotfixOldVersionCode = 0;
    public int oneClickLogin = 1;
    public String customerServiceQQ = "";
    public String customerServiceTel = "";
    // notices
    public boolean noticeOn = false;
    public boolean couponsOn = false;
    public String noticeImage = "";               // image notice url; empty = none; bare name as above
    // files served under /files/; empty = generated bodies
    public String filesDir = "";
    // accounts
    public long minorDailySeconds = 3600;
    public boolean realNamePrompt = true;         // isRealName answers age 1 for a not real-named account
    public long codeTtlSeconds = 300;
    public long tokenTtlSeconds = 7 * 24 * 3600;

    public void load(Properties props) throws IllegalAccessException {
        for (Field f : Settings.class.getFields()) {
            String value = props.getProperty(f.getName());
            if (value == null || Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            value = value.trim();
            Class<?> type = f.getType();
            if (type == boolean.class) {
                f.setBoolean(this, Boolean.parseBoolean(value));
            } else if (type == int.class) {
                f.setInt(this, Integer.parseInt(value));
            } else if (type == long.class) {
                f.setLong(this, Long.parseLong(value));
            } else {
                f.set(this, value);
            }
        }
    }
}
