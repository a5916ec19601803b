package com.cyralio.buibui.utils;

/**
 * Created by BuiCircleAdapter and never used; it has no members.
 */
public class TextLogUtil {
}
