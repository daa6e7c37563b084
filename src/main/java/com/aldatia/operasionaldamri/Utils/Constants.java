package com.aldatia.operasionaldamri.Utils;

public class Constants {

    /**
     * Base address for API requests; endpoint paths are appended to it, so it keeps its trailing
     * slash.
     */
    public static final String ROOT_URL_MAIN = "https://backend.example/api/";

    public static final String NIK = "";

    public static final String POSISI = "";


}
