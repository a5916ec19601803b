// Stand-in for the Huawei HMS SDK's HuaweiApiClient: only the type is used (a callback parameter).
package com.huawei.hms.api;

public abstract class HuaweiApiClient {
}
