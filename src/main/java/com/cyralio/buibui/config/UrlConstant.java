/*
 * Holds the backend's base address, the relative endpoint paths, the form field names, and the
 * version check. BASEURL is read once, when the class loads, from a system property with a local
 * default. YONGHUXIEYI and YONGHUYINSI are built from it at that moment, so a later change to
 * BASEURL leaves them as they were. RequestManager, by contrast, reads BASEURL on every request
 * and follows such a change.
 */
package com.cyralio.buibui.config;

/**
 * Backend addresses and form keys. Endpoints are paths relative to BASEURL; RequestManager puts
 * BASEURL in front of them when it builds each request.
 */
public class UrlConstant {

    /** Backend base URL; the system property "buibui.server" overrides the default. */
    public static String BASEURL = System.getProperty("buibui.server", "http://127.0.0.1:8099/");

    /** This build's version number, compared with the server's android_version. */
    public static final String VERSONPAND = "1";

    /**
     * Whether the server's android_version is newer than this build's 1.1.VERSONPAND, compared part
     * by part, the first differing part deciding: "1.2.0" and "2.0.0" are, "1.1.1" and "1.0.9" are
     * not. A part that is not a number throws.
     */
    public static boolean isNewer(String version) {
        // split takes a regular expression, so the dot is escaped; an unescaped "." matches every
        // character and leaves no parts at all. A null version throws here.
        String[] server = version.split("\\.");
        // The local version always has three parts (1, 1 and VERSONPAND), so the loop runs three
        // times.
        String[] local = ("1.1." + VERSONPAND).split("\\.");
        for (int i = 0; i < local.length; i++) {
            // A shorter server version is padded with zeros: "1.2" reads as 1, 2, 0; against 1, 1,
            // 1 the second part decides, 2 > 1, so true.
            int aa = i < server.length ? Integer.parseInt(server[i]) : 0;
            // An empty part also throws: "1..2" splits into "1", "" and "2", and parsing "" fails.
            int bb = Integer.parseInt(local[i]);
            // Returns at the first unequal pair, so later parts are never parsed: "2.x" returns
            // true without throwing, since only "2" is read.
            if (aa != bb) {
                return aa > bb;
            }
        }
        return false;
    }

    /** Web pages: user agreement and privacy policy. */
    public static String YONGHUXIEYI = BASEURL + (BASEURL.endsWith("/") ? "" : "/") + "page/agreement";
    public static String YONGHUYINSI = BASEURL + (BASEURL.endsWith("/") ? "" : "/") + "page/privacy";

    // ---- endpoints ----
    public static final String BUIUMYINFO = "Useracc/myInfo";
    public static final String BUIUSERINFO = "Useracc/userInfo";
    public static final String SAVEMY = "Useracc/register";
    public static final String SAVEMYINFO = "Useracc/saveInfo";
    public static final String SAVEPHONE = "Useracc/savePhotos";
    public static final String BINNEWPHONE = "Useracc/bindPhoneCode";
    public static final String BUIUQUT = "Useracc/logout";
    public static final String BIUBIUREMOVE = "Useracc/cancelAccount";
    public static final String BUIUADDBLACK = "Useracc/addBlack";
    public static final String GETLAB = "Useracc/labels";
    public static final String ADDLab = "Useracc/addLabel";
    public static final String DELLLab = "Useracc/delLabel";

    public static final String MAIN_HOME = "Biu/home";
    public static final String BUILOVE = "Biu/love";
    public static final String BIUNCANCEL = "Biu/cancel";
    public static final String BIUJCPP = "Biu/relieve";
    public static final String GETBUIFAINS = "Biu/matchList";
    public static final String GETFAINS = "Biu/fansList";
    public static final String BUIQUAN = "Biu/circle";
    public static final String FUJINLIST = "Biu/nearby";
    public static final String BIUNEWS = "Biu/userNews";
    public static final String BIUNEWSINFOS = "Biu/newsInfo";
    public static final String NEWTHING = "Biu/publish";
    public static final String BIUDELETE = "Biu/delete";
    public static final String BUIUADDLIKE = "Biu/like";
    public static final String BUICOMMLIST = "Biu/commentList";
    public static final String BUIADDCOMMLIST = "Biu/addComment";

    public static final String BUIBANNER = "Index/banner";
    public static final String GETNOTICE = "Index/notice";
    public static final String GETWT = "Index/faq";
    public static final String SYSTEMSM = "Index/sysMessage";
    public static final String USEROPINION = "Index/report";
    public static final String FILEDATA = "Index/uploadfile";
    public static final String BIUUPVIDEO = "Index/uploadvideo";

    public static final String BIUNGETPAYSS = "Pay/vipPrice";
    public static final String BIUNGETPAY = "Pay/order";

    // ---- form keys ----
    public static final String PAGE = "page";
    public static final String NID = "nid";
    public static final String TYPE = "type";
    public static final String USER_ID = "user_id";
    public static final String BUIID = "biu_id";
    public static final String BUINAME = "name";
    public static final String BIRTHDAY = "birthday";
    public static final String GEND = "gender";
    public static final String USER_GEND = "user_gender";
    public static final String SCHOOL = "school";
    public static final String OCCUPTIONE = "occupation";
    public static final String CONTACT = "contact";
    public static final String SINGATURE = "signature";
    public static final String LABEL = "label";
    public static final String COMTENT = "content";
    public static final String LATTUDE = "lat";
    public static final String LONGITUDE = "lng";
    public static final String USER_LAT = "user_lat";
    public static final String USER_LNG = "user_lng";
    public static final String AREEA = "area";
    public static final String DISTANCE = "distance";
    public static final String START_AGE = "start_age";
    public static final String END_AGE = "end_age";
    public static final String GROUP1 = "group1";
    public static final String GROUP2 = "group2";
    public static final String LISTPIC = "listpic";
    public static final String UPLISTPIC = "up_listpic";
    public static final String UPDELISTPIC = "del_listpic";
    public static final String VIDEOCOVER = "video_cover";
    public static final String PHONE = "phone";
    public static final String Y_PHONE = "y_phone";
    public static final String CODE = "code";
    public static final String V_CODE = "v_code";
    public static final String REPOTID = "report_id";
    public static final String PAY_TYPE = "pay_type";
    public static final String MONETY_TYPE = "money_type";
}
