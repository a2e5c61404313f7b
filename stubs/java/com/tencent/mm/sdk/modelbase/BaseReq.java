// 替身：微信SDK（com.tencent.mm.sdk，此处不提供）的请求基类，只有本项目调用到的成员。
package com.tencent.mm.sdk.modelbase;

/**
 * 发往微信的请求
 */
public abstract class BaseReq {
}
