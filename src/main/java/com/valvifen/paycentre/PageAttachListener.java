/*
 * Callback that BaseTabPage.attachView makes when an already attached page receives its view.
 */
package com.valvifen.paycentre;

interface PageAttachListener {
    void onPageAttach(BaseTabPage page);
}
