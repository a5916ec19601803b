/*
 * Declares an empty class with no fields or methods.
 */
package com.cyralio.buibui.adpter;

public class LabAdapter {

}
