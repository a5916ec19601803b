// Stand-in for Tencent IM SDK 4.x: the kind of a conversation (one-to-one or group).
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C,
    Group
}
