/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.prirara.publiclib.imageloader.glide;

public class GlideLoader {
}
