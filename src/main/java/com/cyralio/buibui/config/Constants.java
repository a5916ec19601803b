package com.cyralio.buibui.config;

/**
 * App-wide values: the support IM account, the SMS resend wait and the uploaded-file address.
 */
public class Constants {

    /** IM user id of customer support. */
    public static final String KEFUID = "kefu";

    /** Seconds before a verification code may be requested again. */
    public static final long COUNT_DOWN = 60;

    /** Prefix for uploaded file names, under UrlConstant.BASEURL. */
    public static String BASEURLIMG = UrlConstant.BASEURL + (UrlConstant.BASEURL.endsWith("/") ? "" : "/") + "upload/";
}
