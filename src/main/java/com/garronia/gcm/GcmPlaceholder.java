package com.garronia.gcm;

/**
 * Declares an empty package-private class with no members.
 */
class GcmPlaceholder {
}
