// Stand-in for Tencent IM SDK 4.x: keeps each IM user's profile fields (e.g. "Tag_Profile_IM_Nick",
// "Tag_Profile_IM_Image") in memory; modifySelfProfile updates the signed-in user's profile, getProfileValue reads any user's.
package com.tencent.imsdk;

import java.util.HashMap;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();
    private final HashMap<String, HashMap<String, Object>> profiles = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public void modifySelfProfile(HashMap<String, Object> profile, TIMCallBack callBack) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self == null) {
            if (callBack != null) callBack.onError(TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        HashMap<String, Object> mine = profiles.get(self);
        if (mine == null) {
            mine = new HashMap<>();
            profiles.put(self, mine);
        }
        if (profile != null) mine.putAll(profile);
        if (callBack != null) callBack.onSuccess();
    }

    /** A kept profile field of an IM user, or null. */
    public Object getProfileValue(String user, String tag) {
        HashMap<String, Object> profile = profiles.get(user);
        return profile == null ? null : profile.get(tag);
    }
}
