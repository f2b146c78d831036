/*
 * Stores one seller record of eleven String fields, set through the eleven-argument constructor or
 * the no-argument one plus setters, and read back unchanged by the getters. Nothing is validated
 * or derived, and unlike ParkDetailEntity the class is not Serializable.
 */
package com.evtarel.weibo.weibo1.model.entity;

/**
 * Fields have package access, so code in this package can change them without going through the
 * setters.
 */
public class SellerEntity {
    String sellerid;
    String sellertp;
    String sellertitle;
    String selleradr;
    String sellertime;
    /**
     * Counts are text here, so a caller must parse them, and a null or non-numeric value fails
     * only at that point.
     */
    String seekcount;
    String sellerdetail;
    String sellerdeputy;
    /**
     * As a String the phone keeps leading zeros and symbols that a numeric type would drop.
     */
    String sellerphone;
    /**
     * This count and the seldetailtp value are set independently; nothing keeps one in step with
     * the other.
     */
    String seldetailtpcount;
    String seldetailtp;

    public String getSellerid() {
        return sellerid;
    }

    public void setSellerid(String sellerid) {
        this.sellerid = sellerid;
    }

    public String getSellertp() {
        return sellertp;
    }

    public void setSellertp(String sellertp) {
        this.sellertp = sellertp;
    }

    public String getSellertitle() {
        return sellertitle;
    }

    public void setSellertitle(String sellertitle) {
        this.sellertitle = sellertitle;
    }

    public String getSelleradr() {
        return selleradr;
    }

    public void setSelleradr(String selleradr) {
        this.selleradr = selleradr;
    }

    public String getSellertime() {
        return sellertime;
    }

    public void setSellertime(String sellertime) {
        this.sellertime = sellertime;
    }

    public String getSeekcount() {
        return seekcount;
    }

    public void setSeekcount(String seekcount) {
        this.seekcount = seekcount;
    }

    public String getSellerdetail() {
        return sellerdetail;
    }

    public void setSellerdetail(String sellerdetail) {
        this.sellerdetail = sellerdetail;
    }

    public String getSellerdeputy() {
        return sellerdeputy;
    }

    public void setSellerdeputy(String sellerdeputy) {
        this.sellerdeputy = sellerdeputy;
    }

    public String getSellerphone() {
        return sellerphone;
    }

    public void setSellerphone(String sellerphone) {
        this.sellerphone = sellerphone;
    }

    public String getSeldetailtpcount() {
        return seldetailtpcount;
    }

    public void setSeldetailtpcount(String seldetailtpcount) {
        this.seldetailtpcount = seldetailtpcount;
    }

    public String getSeldetailtp() {
        return seldetailtp;
    }

    public void setSeldetailtp(String seldetailtp) {
        this.seldetailtp = seldetailtp;
    }

    /**
     * Arguments map one-to-one onto the fields in declaration order; with eleven String
     * parameters, a misplaced argument is not caught by the compiler.
     */
    public SellerEntity(String sellerid, String sellertp, String sellertitle, String selleradr, String sellertime, String seekcount, String sellerdetail, String sellerdeputy, String sellerphone, String seldetailtpcount, String seldetailtp) {
        this.sellerid = sellerid;
        this.sellertp = sellertp;
        this.sellertitle = sellertitle;
        this.selleradr = selleradr;
        this.sellertime = sellertime;
        this.seekcount = seekcount;
        this.sellerdetail = sellerdetail;
        this.sellerdeputy = sellerdeputy;
        this.sellerphone = sellerphone;
        this.seldetailtpcount = seldetailtpcount;
        this.seldetailtp = seldetailtp;
    }

    /**
     * Every field stays null until its setter is called.
     */
    public SellerEntity() {
    }
}
