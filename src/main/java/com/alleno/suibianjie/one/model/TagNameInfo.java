/*
 * Mutable holder of a String code plus a list of the nested CommentTagBean entries. The list
 * reference is stored and returned as given and stays null until set.
 */
package com.alleno.suibianjie.one.model;

import java.util.List;

public class TagNameInfo {

    private String code;
    private List<CommentTagBean> commentTag;
    public String getCode() {
        return code;
    }

    public List<CommentTagBean> getCommentTag() {
        return commentTag;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCommentTag(List<CommentTagBean> commentTag) {
        this.commentTag = commentTag;
    }

    /**
     * Static nested, so a CommentTagBean can be created without a TagNameInfo instance. It keeps
     * separate int id and tagId values, both 0 until set, along with String tagText and type.
     */
    public static class CommentTagBean {

        private int id;
        private int tagId;
        private String tagText;
        private String type;

        public int getId() {
            return id;
        }

        public int getTagId() {
            return tagId;
        }

        public String getTagText() {
            return tagText;
        }

        public String getType() {
            return type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public void setTagText(String tagText) {
            this.tagText = tagText;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
