/*
 * Holds the single notification_step value that Jackson reads from or writes to JSON. There is no
 * catch-all map, so other keys depend on how the mapper treats unknown properties.
 */
package com.alvetec.models.NotificationCheck;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RESULT {

    @JsonProperty("notification_step")
    private String notificationStep;

    /**
     * @return The notificationStep
     */
    public String getNotificationStep() {
        return notificationStep;
    }

    /**
     * @param notificationStep The notification_step
     */
    public void setNotificationStep(String notificationStep) {
        this.notificationStep = notificationStep;
    }

}
