// Stand-in for simple-fb's profile listener (com.sromku.simple.fb.listeners.OnProfileListener): a type only.
package com.sromku.simple.fb.listeners;

public interface OnProfileListener {
}
