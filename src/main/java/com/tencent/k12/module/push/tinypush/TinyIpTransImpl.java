/*
 * Supplies the IP the tiny channel should use for a domain. When TDE is open, it returns the TDE
 * IP, a TDE cookie header and the wss scheme. Otherwise the http dns mode setting picks the IP:
 * mode 0 resolves the domain through ARMHttpDNSWrapper, mode 1 returns a fixed address, and mode 2
 * returns a null IP.
 */
package com.tencent.k12.module.push.tinypush;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.tde.TdeEnvUtil;
import com.tencent.k12.module.httpdns.ARMHttpDNSWrapper;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;
import com.tencent.tiny.iptransform.ITinyIPTrans;
import com.tencent.tiny.iptransform.TinyIPTransResult;

class TinyIpTransImpl implements ITinyIPTrans {

    final TinyService service;

    TinyIpTransImpl(TinyService service){
        this.service = service;
    }


    @Override
    public TinyIPTransResult getIPWithDomain(String domain) {

        TinyIPTransResult result = new TinyIPTransResult();

        // The TDE branch ignores both the domain argument and the http dns mode.
        if(TdeEnvUtil.isTdeOpen()){
            result.extraInfo.extraHeader = TdeEnvUtil.getTdeFormatCookie();
            result.ip = TdeEnvUtil.getTdeIp();
            result.extraInfo.scheme = "wss";
            LogUtils.d("TinyService","_tde cookie %s",TdeEnvUtil.getTdeFormatCookie());
        }else{
            // The setting is read again for each comparison. A mode other than 0, 1 or 2 leaves
            // result.ip as the new TinyIPTransResult left it.
            if(SettingUtil.getTinyHttpDnsMode() == 0){
                result.ip = ARMHttpDNSWrapper.getAddress(domain);
                LogUtils.i("TinyService","tiny http dns %s",result.ip);
            }else if(SettingUtil.getTinyHttpDnsMode() == 1){
                result.ip = "192.168.1.1";
                LogUtils.i("TinyService","test tiny http dns %s",result.ip);
            }else if(SettingUtil.getTinyHttpDnsMode() == 2){
                result.ip = null;
                LogUtils.i("TinyService","test tiny http dns %s",result.ip);
            }
        }
        return result;
    }
}
