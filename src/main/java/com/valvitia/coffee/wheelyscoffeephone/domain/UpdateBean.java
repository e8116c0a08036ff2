package com.valvitia.coffee.wheelyscoffeephone.domain;

/**
 * Posted by DownLoadApkService when a download of the new app version ends: whether it
 * completed, and the name and folder of the saved file.
 */
public class UpdateBean {
    private boolean completed;
    private String saveName;
    private String savePath;

    public UpdateBean(boolean completed, String saveName, String savePath) {
        this.completed = completed;
        this.saveName = saveName;
        this.savePath = savePath;
    }

    public boolean isCompleted() {
        return completed;
    }

    public String getSaveName() {
        return saveName;
    }

    public String getSavePath() {
        return savePath;
    }
}
