/*
 * Receives an ad's show, hide, click and failure events with untyped results.
 */
package com.pelbedor.ad;

public interface IAdListener {
    void onAdShow(Object... result);
    void onAdHide(Object... result);
    void onAdClick(Object... result);
    void onAdFailed(Object... result);
}
