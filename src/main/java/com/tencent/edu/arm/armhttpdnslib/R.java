package com.tencent.edu.arm.armhttpdnslib;

public final class R {
  private R() {
  }

  public static final class xml {
    public static final int network_security_config = 0x7f110001;

    private xml() {
    }
  }

  public static final class string {
    public static final int app_name = 0x7f0e006b;

    private string() {
    }
  }
}
