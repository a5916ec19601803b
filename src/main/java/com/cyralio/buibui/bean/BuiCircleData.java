/*
 * Gson model shared by the circle, nearby and single-user post lists. Each post implements
 * MultiItemEntity, so a multi-type adapter from the BaseRecyclerViewAdapterHelper library can pick
 * its layout from getItemType. The counts and the like flag have setters for in-place edits, and
 * each post may carry comments in comLists.
 */
package com.cyralio.buibui.bean;

import android.text.TextUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Post lists (circle, nearby, one user's posts): data.lists[].
 */
public class BuiCircleData extends BaseData {

    @SerializedName("data")
    public Res res;

    public class Res implements Serializable {

        /**
         * Null when lists is absent; Gson keeps the server's order.
         */
        @SerializedName("lists")
        public List<HomeList> homeLists;

        public List<HomeList> getHomeLists() {
            return homeLists;
        }

        /**
         * One post. type "1" = pictures (listImage), "2" = video: litpic is the video file,
         * video_cover its cover. create_time is epoch seconds.
         */
        public class HomeList implements Serializable, MultiItemEntity {

            public String id;
            public String user_id;
            public String name;
            public String user_litpic;
            public String type;
            public String content;
            public String litpic;
            public String video_cover;
            public List<String> listImage;
            public String area;
            /**
             * To format it, multiply the seconds by 1000 for Java's millisecond time APIs.
             */
            public String create_time;
            /**
             * Counts are strings. Update them by parsing, for example "9" becomes "10" after a
             * like, then calling the setter.
             */
            public String like_num;
            public String comm_num;
            public String is_likes;
            /**
             * Filled from the JSON key comLists; null when it is absent.
             */
            public List<ComLists> comLists;

            public String getId() {
                return id;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getName() {
                return name;
            }

            public String getUser_litpic() {
                return user_litpic;
            }

            public String getType() {
                return type;
            }

            public String getContent() {
                return content;
            }

            public String getLitpic() {
                return litpic;
            }

            public String getVideo_cover() {
                return video_cover;
            }

            public List<String> getListImage() {
                return listImage;
            }

            public String getArea() {
                return area;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getLike_num() {
                return like_num;
            }

            public void setLike_num(String like_num) {
                this.like_num = like_num;
            }

            public String getComm_num() {
                return comm_num;
            }

            public void setComm_num(String comm_num) {
                this.comm_num = comm_num;
            }

            public String getIs_likes() {
                return is_likes;
            }

            public void setIs_likes(String is_likes) {
                this.is_likes = is_likes;
            }

            public List<ComLists> getComLists() {
                return comLists;
            }

            @Override
            public int getItemType() {
                // TextUtils.equals is null-safe. "2" gives 2, while "1", null or any other value
                // gives 1, so an unknown type is treated like a picture post.
                return TextUtils.equals(type, "2") ? 2 : 1;
            }

            /**
             * Only name and content are mapped; Gson drops any other keys.
             */
            public class ComLists implements Serializable {

                public String name;
                public String content;

                public String getName() {
                    return name;
                }

                public String getContent() {
                    return content;
                }
            }
        }
    }
}
