/*
 * Write-only holder for one review entry: it has setters but no getters, so its values are read
 * only reflectively, as when it is serialized. Every field is a String, including the ids and the
 * star.
 */
package com.valvitia.coffee.wheelyscoffeephone.domain;

/**
 * 提交的一条评价（转成 JSON 后作为 dataJson 发送）：所选标签 id、星级、类型、内容和所评对象的 id。
 */
public class CommitCommentBean {

    private String flagids;
    private String star;
    private String type;
    private String content;
    private String relatedid;

    public void setFlagids(String flagids) {
        this.flagids = flagids;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRelatedid(String relatedid) {
        this.relatedid = relatedid;
    }
}
