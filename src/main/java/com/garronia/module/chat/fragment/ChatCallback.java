/*
 * An empty interface; ChatFragment keeps a reference to one and clears it in onDetach.
 */
package com.garronia.module.chat.fragment;

public interface ChatCallback {
}
