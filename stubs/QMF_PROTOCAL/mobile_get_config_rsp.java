// Stand-in for the WNS protocol's JCE answer to a config request: cookies, the scene flag and the
// config entries.
package QMF_PROTOCAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.Map;

public final class mobile_get_config_rsp extends JceStruct {

    public byte[] cookies = null;
    public int scene_flag = 0;
    public Map<String, byte[]> config = null;

    public Map<String, byte[]> getConfig() {
        return config;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (cookies != null) {
            out.write(cookies, 0);
        }
        out.write(scene_flag, 1);
        if (config != null) {
            out.write(config, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        cookies = in.read(cookies, 0, false);
        scene_flag = in.read(scene_flag, 1, false);
        config = in.readMap(2, false);
    }
}
