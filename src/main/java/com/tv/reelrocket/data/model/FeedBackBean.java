package com.tv.reelrocket.data.model;

import java.io.Serializable;

/**
 * One feedback thread entry (feedback/list) or one reply in a thread (feedback/reply/list).
 * A Java bean, so callers may use the properties or the getters and setters. Serializable, because
 * the list and the tapped entry travel as intent extras.
 */
public class FeedBackBean implements Serializable {
    private int id;
    private String typeId = "";
    private String question = "";
    private String userQuestion = "";
    private String questionScreen = "";
    private String contactInformation = "";
    private String content = "";
    /** Epoch milliseconds. */
    private long createTime;
    /** 0 unanswered, 1 answered. */
    private int status;
    /** 0 unread, 1 read. */
    private int readStatus = 1;
    /** 1 the user's own entry, otherwise the team's. */
    private int replyType;
    private String replayContent = "";

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTypeId() { return typeId; }
    public void setTypeId(String typeId) { this.typeId = typeId; }
    public String getQuestion() { return question; }
    public void setQuestion(String question) { this.question = question; }
    public String getUserQuestion() { return userQuestion; }
    public void setUserQuestion(String userQuestion) { this.userQuestion = userQuestion; }
    public String getQuestionScreen() { return questionScreen; }
    public void setQuestionScreen(String questionScreen) { this.questionScreen = questionScreen; }
    public String getContactInformation() { return contactInformation; }
    public void setContactInformation(String contactInformation) { this.contactInformation = contactInformation; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getReadStatus() { return readStatus; }
    public void setReadStatus(int readStatus) { this.readStatus = readStatus; }
    public int getReplyType() { return replyType; }
    public void setReplyType(int replyType) { this.replyType = replyType; }
    public String getReplayContent() { return replayContent; }
    public void setReplayContent(String replayContent) { this.replayContent = replayContent; }
}
