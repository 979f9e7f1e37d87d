// Stand-in for the WeChat SDK's BaseReq: the base of the requests an IWXAPI sends to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
