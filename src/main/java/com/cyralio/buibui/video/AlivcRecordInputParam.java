package com.cyralio.buibui.video;

/**
 * 输入参数类。
 */
public class AlivcRecordInputParam {

}
