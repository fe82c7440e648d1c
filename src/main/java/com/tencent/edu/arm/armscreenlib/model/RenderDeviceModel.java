/*
 * Holds the description of one discovered receiving device plus the local controller IP, as plain
 * public fields that callers fill in and read directly; toString renders every field for logging.
 */
package com.tencent.edu.arm.armscreenlib.model;

public class RenderDeviceModel {
    public String localDmcIp;              // 本机dmc ip
    public String uuid;                    // 接收端的uuid
    public String name;                    // 接收端友好名（设备名）
    public String manufacturer;            // 接收端厂商
    public String modelName;               // 接收端设备名称（设备名）
    public String modelNumber;             // 接收端设备型号
    public String serialNumber;            // 接收端设备序列号
    public String descriptionUrl;          // 接收端的描述URL

    @Override
    public String toString() {
        // Prints localDmcIp last even though it is declared first, so the output order differs
        // from the field order; any null field appears as the text null.
        return "RenderDeviceModel{" +
                "uuid='" + uuid + '\'' +
                ", name='" + name + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", modelName='" + modelName + '\'' +
                ", modelNumber='" + modelNumber + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", descriptionURL='" + descriptionUrl + '\'' +
                ", localDMCIp='" + localDmcIp + '\'' +
                '}';
    }
}
