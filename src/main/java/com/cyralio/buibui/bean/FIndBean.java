/*
 * Reply type that adds nothing to BaseData, so only code and msg are read from its JSON.
 */
package com.cyralio.buibui.bean;

public class FIndBean extends BaseData {
}
