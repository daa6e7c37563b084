package com.aldatia.operasionaldamri.Utils;

public class Constants {

    /**
     * Base address for API requests; endpoint paths are appended to it, so it keeps its trailing
     * slash. The JVM system property operasionaldamri.root_url overrides it (runs and tests on a
     * host point it at this machine); a device has no such property.
     */
    public static final String ROOT_URL_MAIN = System.getProperty("operasionaldamri.root_url", "https://backend.example/api/");

    public static final String NIK = "";

    public static final String POSISI = "";


}
