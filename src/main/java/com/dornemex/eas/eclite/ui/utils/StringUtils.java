/*
 * Adds nothing and exposes the shared string helpers under this package.
 */
package com.dornemex.eas.eclite.ui.utils;

public class StringUtils extends com.melvenix.android.util.StringUtils {
}
