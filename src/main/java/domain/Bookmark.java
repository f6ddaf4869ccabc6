package domain;

import org.joda.time.DateTime;

/** An ECU message as the key SDK keeps it: the token that a car takes, when it was issued and how long it holds. */
public class Bookmark {
    private DateTime timestamp;
    private String token;
    private Long duration;
    private String url;

    public DateTime getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(DateTime timestamp) {
        this.timestamp = timestamp;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
