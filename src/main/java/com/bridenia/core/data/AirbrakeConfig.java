/*
 * Holds the project id and API key filled by Gson from the JSON keys "projectId" and "apiKey".
 * With no setters, deserialization is the only way these fields get values.
 */
package com.bridenia.core.data;

import com.google.gson.annotations.SerializedName;

public class AirbrakeConfig {
    @SerializedName("projectId")
    private String projectId;
    @SerializedName("apiKey")
    private String apiKey;

    public String apiKey() {
        return apiKey;
    }

    public String projectId() {
        return projectId;
    }

    @Override
    public String toString() {
        return "AirbrakeConfig{" +
                "projectId='" + projectId + '\'' +
                ", apiKey='" + apiKey + '\'' +
                '}';
    }
}
