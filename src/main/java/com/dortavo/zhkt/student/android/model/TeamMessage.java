package com.dortavo.zhkt.student.android.model;

import java.io.Serializable;
import java.util.List;

/**
 * 讨论小组信息
 */
public class TeamMessage implements Serializable {
    private String teamId;
    private String teamName;
    private String teamLeaderId; // 组长的用户id
    private List<String> teamMembers; // 组员姓名

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamLeaderId() {
        return teamLeaderId;
    }

    public void setTeamLeaderId(String teamLeaderId) {
        this.teamLeaderId = teamLeaderId;
    }

    public List<String> getTeamMembers() {
        return teamMembers;
    }

    public void setTeamMembers(List<String> teamMembers) {
        this.teamMembers = teamMembers;
    }
}
