package com.tencent.imsdk.group;

/** Stand-in for the IM SDK: GroupBaseManager. */
public interface GroupBaseManager {
}
