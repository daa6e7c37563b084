/*
 * Holds one mutable record of ten String values plus an Integer ordering field. It can be filled
 * all at once through the full constructor or piece by piece through setters. There is no
 * validation or derived state: each getter returns exactly what was last stored, and any value
 * never set stays null.
 */
package com.aldatia.operasionaldamri.Model;

public class InputLMB {
    /**
     * Package-private rather than private, so classes in this package can read and write these
     * fields directly, bypassing the setters.
     */
    String id_lmb, cuser, pnp, kd_trayek, nm_point_awal, nm_point_akhir, type_rit, note,
    kd_point_awal, kd_point_akhir;
    /**
     * A boxed Integer, so it can be null; unboxing a null value into an int throws
     * NullPointerException.
     */
    Integer urut;


    /**
     * Leaves every field null; callers fill it in through the setters.
     */
    public InputLMB() {
    }

    /**
     * Sets only the ordering value and leaves all ten String fields null.
     */
    public InputLMB(Integer urut) {
        this.urut = urut;
    }

    /**
     * All eleven values are positional and ten share the type String, so swapping two arguments
     * still compiles; callers must follow this exact order.
     */
    public InputLMB(String id_lmb, String cuser, String pnp, String kd_trayek, String nm_point_awal, String nm_point_akhir, String type_rit,
                    String note, String kd_point_awal, String kd_point_akhir, Integer urut) {
        this.id_lmb = id_lmb;
        this.cuser = cuser;
        this.pnp = pnp;
        this.kd_trayek = kd_trayek;
        this.nm_point_awal = nm_point_awal;
        this.nm_point_akhir = nm_point_akhir;
        this.type_rit = type_rit;
        this.note = note;
        this.kd_point_awal = kd_point_awal;
        this.kd_point_akhir = kd_point_akhir;
        this.urut = urut;
    }

    public String getId_lmb() {
        return id_lmb;
    }

    public void setId_lmb(String id_lmb) {
        this.id_lmb = id_lmb;
    }

    public String getCuser() {
        return cuser;
    }

    public void setCuser(String cuser) {
        this.cuser = cuser;
    }

    public String getPnp() {
        return pnp;
    }

    public void setPnp(String pnp) {
        this.pnp = pnp;
    }

    public String getKd_trayek() {
        return kd_trayek;
    }

    public void setKd_trayek(String kd_trayek) {
        this.kd_trayek = kd_trayek;
    }

    public String getNm_point_awal() {
        return nm_point_awal;
    }

    public void setNm_point_awal(String nm_point_awal) {
        this.nm_point_awal = nm_point_awal;
    }

    public String getNm_point_akhir() {
        return nm_point_akhir;
    }

    public void setNm_point_akhir(String nm_point_akhir) {
        this.nm_point_akhir = nm_point_akhir;
    }

    public String getType_rit() {
        return type_rit;
    }

    public void setType_rit(String type_rit) {
        this.type_rit = type_rit;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getKd_point_awal() {
        return kd_point_awal;
    }

    public void setKd_point_awal(String kd_point_awal) {
        this.kd_point_awal = kd_point_awal;
    }

    public String getKd_point_akhir() {
        return kd_point_akhir;
    }

    public void setKd_point_akhir(String kd_point_akhir) {
        this.kd_point_akhir = kd_point_akhir;
    }

    public Integer getUrut() {
        return urut;
    }

    public void setUrut(Integer urut) {
        this.urut = urut;
    }

}
