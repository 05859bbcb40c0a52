// Stand-in for simple-fb's accounts listener (com.sromku.simple.fb.listeners.OnAccountsListener): a type only.
package com.sromku.simple.fb.listeners;

public interface OnAccountsListener {
}
