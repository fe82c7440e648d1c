/*
 * Nested data model for a pushed chat message body: a list of entries, each pairing a rich-text
 * body with a content head and a message head. The rich text is an attribute block plus a list of
 * elements. Each element carries a type code and slots for course, image, text, face and
 * added-info content. The content head carries a division sequence and a package index and count.
 * The message head carries ids, sender and receiver, reply targets, timing and role fields.
 */
package com.tencent.k12.kernel.push.model;

import java.util.List;

public class PushMsgBody {

    public List<RptMsgEntry> rpt_msg_entry;

    public static class RptMsgEntry {

        public MsgBody msg_body;
        public MsgContentHead msg_content_head;
        public MsgMsgHead msg_msg_head;

        public static class MsgBody {

            public MsgRichText msg_rich_text;

            public static class MsgRichText {

                public MsgAttr msg_attr;
                public List<RptMsgElems> rpt_msg_elems;

                public static class MsgAttr {

                    public int uint32_char_set;
                    public int uint32_color;
                    public int uint32_effect;
                    public int uint32_pitch_and_family;
                    public int uint32_time;
                }

                public static class RptMsgElems {

                    /**
                     * Type code for this element. One element has slots for several content kinds,
                     * and nothing in these classes ties the code to which slot is set, so readers
                     * must not assume only one is non-null.
                     */
                    public int uint32_elem_type;
                    public MsgCourseInfo msg_course_info;
                    public MsgNotOnlineImage msg_not_online_image;
                    public MsgText msg_text;

                    public MsgFace msg_face;
                    public MsgAddInfo msg_add_info;

                    public static class MsgCourseInfo {

                        public String cover_url;
                        public String id;
                        public long price;
                        public String title;
                        public long type;


                    }

                    public static class MsgText {
                        public String bytes_str;

                    }

                    public static class MsgFace {
                        public int uint32_index;
                    }

                    public static class MsgAddInfo {
                        public String str_nick_name;
                    }

                    public static class MsgNotOnlineImage {
                        public String bytes_pic_md5;
                        public String str_orig_url;
                        public int uint32_img_type;
                        public int uint32_pic_height;
                        public int uint32_pic_width;
                    }
                }
            }
        }

        public static class MsgContentHead {

            public int uint32_div_seq;
            /**
             * Read together with uint32_pkg_num and uint32_div_seq; these classes only hold the
             * values and do no reassembly or range checks, so an index outside the count is stored
             * as given.
             */
            public int uint32_pkg_index;
            public int uint32_pkg_num;
        }

        public static class MsgMsgHead {

            public String str_msg_id;
            public String str_nick_name;
            public String str_remark;
            public String str_reply_msg_id;
            public int uint32_course_id;
            public int uint32_explain_type;
            public int uint32_login_type;
            /**
             * Declared long despite the uint32 prefix, so every unsigned 32-bit value up to
             * 4294967295 fits without turning negative.
             */
            public long uint32_msg_seq;
            public int uint32_msg_time;
            public int uint32_msg_type;
            public int uint32_uid_role;
            public int uint32_uid_type;
            /**
             * Declared String despite the uint64 prefix, so the 64-bit id is kept as text and
             * never needs Java's signed long, which has no unsigned form.
             */
            public String uint64_from_uin;
            public String uint64_to_uin;
            public List<Integer> rpt_sub_termid;
            public List<String> str_reply_uin;
            public int uint32_label;
            public int uint32_room_id;
            public int uint32_sex;
            public int uint32_role;
        }
    }

}
