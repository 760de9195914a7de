/*
 * Groups one parsed config per pay channel plus the user model; any field nothing assigns stays
 * null, which hasBindCards checks.
 */
package com.valvifen.qihoopay.plugin.json.model;

public final class CardModelHolder {
    public ZFBModel zfb;
    public ZFBWAPModel zfbWap;
    public LCSMSModel lcSms;
    public QCOINModel qcoin;
    public OTSMSModel otSms;
    public MPCARDModel mpCard;
    public QCCARDModel qcCard;
    public BANKCARDModel bankCard;
    public JNCARDModel jnCard;
    public GCARDModel gCard;
    public UserModel user;
}
