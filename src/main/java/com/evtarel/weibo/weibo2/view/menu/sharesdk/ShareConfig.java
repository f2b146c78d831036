/*
 * Declares an empty class with no fields or methods.
 */
package com.evtarel.weibo.weibo2.view.menu.sharesdk;

public class ShareConfig {
}
