/*
 * Declares a class that has no fields, constructors or methods.
 */
package com.cyralio.buibui.utils;

public class GlideImageLoaders {
}
