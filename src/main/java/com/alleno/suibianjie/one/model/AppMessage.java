/*
 * Holds a message-list answer: a status code and a list of MessageBean entries. Each entry carries
 * an image address, a title, a text and an issue time. The fields are only read through getters
 * and have no setters.
 */
package com.alleno.suibianjie.one.model;

import java.util.List;

/**
 * The messages list.
 */
public class AppMessage {
    private String code;
    private List<MessageBean> message;

    public String getCode() {
        return code;
    }

    public List<MessageBean> getMessage() {
        return message;
    }

    public static class MessageBean {
        private String imgName;//图片地址
        private String title;
        private String text;
        private String issueTime2;//发布时间

        public String getImgName() {
            return imgName;
        }

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getIssueTime2() {
            return issueTime2;
        }
    }
}
