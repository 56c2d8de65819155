/*
 * An empty package-private class with no fields or methods.
 */
package com.garronia.adapter;

class PlaceholderHolder
{
}
