/*
 * Declares an empty final utility class with no members.
 */
package com.garronia.common;

public final class Utils {
}
