package com.cyralio.buibui.agent.common;

/**
 * 此类中不进行混淆的类会添加此父接口
 *
 */
public interface INoProguard {
}
