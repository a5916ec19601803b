/*
 * Reply holding a list of notices. Gson reads "data" into ListDate and its "lists" array into
 * ListDateInfo entries, and every entry field is kept as the raw string. ListDateInfo implements
 * MultiItemEntity, so a multi-type list adapter can pick each row's layout from getItemType. That
 * method sorts each entry into type 1 or type 2 using its n_type field.
 */
package com.cyralio.buibui.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NewMessagedat extends BaseData {


    /**
     * Gson leaves this null when the reply has no "data" object, and getListDate then returns
     * null.
     */
    @SerializedName("data")
    public ListDate listDate;

    public ListDate getListDate() {
        return listDate;
    }

    public void setListDate(ListDate listDate) {
        this.listDate = listDate;
    }

    public class ListDate implements Serializable{


        /**
         * Package-private, so code outside this package reads it through the getter. It is null
         * when the "lists" key is missing.
         */
        @SerializedName("lists")
        List<ListDateInfo> listDateInfos;

        public List<ListDateInfo> getListDateInfos() {
            return listDateInfos;
        }

        public void setListDateInfos(List<ListDateInfo> listDateInfos) {
            this.listDateInfos = listDateInfos;
        }

        /**
         * One notice entry. Its fields are public, so they can be read directly as well as through
         * the getters.
         */
        public class ListDateInfo implements Serializable, MultiItemEntity {


            /**
             * Kept as the JSON strings, so values such as is_read and create_time are not parsed
             * or converted here.
             */
            public String is_read;
            public String nid;
            public String n_content;
            public String n_litpic;
            public String oper_user_id;
            public String type;
            public String content;
            public String create_time;
            public String name;
            public String litpic;


            /**
             * Decides the entry's view type in getItemType.
             */
            public String n_type;

            public String getN_type() {
                return n_type;
            }

            public void setN_type(String n_type) {
                this.n_type = n_type;
            }



            /**
             * Like the other unannotated fields, this is read from the JSON key with the same name
             * as the field.
             */
            public String video_cover;

            public String getVideo_cover() {
                return video_cover;
            }

            public void setVideo_cover(String video_cover) {
                this.video_cover = video_cover;
            }

            public String getIs_read() {
                return is_read;
            }

            public void setIs_read(String is_read) {
                this.is_read = is_read;
            }

            public String getNid() {
                return nid;
            }

            public void setNid(String nid) {
                this.nid = nid;
            }

            public String getN_content() {
                return n_content;
            }

            public void setN_content(String n_content) {
                this.n_content = n_content;
            }

            public String getN_litpic() {
                return n_litpic;
            }

            public void setN_litpic(String n_litpic) {
                this.n_litpic = n_litpic;
            }

            public String getOper_user_id() {
                return oper_user_id;
            }

            public void setOper_user_id(String oper_user_id) {
                this.oper_user_id = oper_user_id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLitpic() {
                return litpic;
            }

            public void setLitpic(String litpic) {
                this.litpic = litpic;
            }

            @Override
            public int getItemType() {

                // TextUtils.equals handles null, so only the exact string "1" gives type 1. Values
                // such as "2" or "01", or a missing n_type, all give type 2.
                return TextUtils.equals(getN_type(),"1")?1:2;
            }
        }
    }
}
