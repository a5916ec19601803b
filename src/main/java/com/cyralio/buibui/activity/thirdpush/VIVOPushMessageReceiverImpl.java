/*
 * Declares an empty public class with no fields, methods or superclass.
 */
package com.cyralio.buibui.activity.thirdpush;

public class VIVOPushMessageReceiverImpl {
}
