/*
 * A one-method contract for building a view's content; CardsListController implements it.
 */
package com.valvifen.qihoopay.plugin.customview;

interface Refreshable {
    /**
     * 初始化视图
     */
    public void refresh();
}
