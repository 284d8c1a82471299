// Stand-in for the host app: the base of a window's callbacks.
package com.yy.framework.core.ui;

public interface UICallBacks {
}
