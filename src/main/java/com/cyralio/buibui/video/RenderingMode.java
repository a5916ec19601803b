/*
 * Lists the two rendering modes a caller can choose from.
 */
package com.cyralio.buibui.video;

/**
 * 渲染模式枚举
 */
public enum RenderingMode {
    FaceUnity,

    Race,
}
