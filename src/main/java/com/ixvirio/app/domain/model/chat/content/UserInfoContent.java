package com.ixvirio.app.domain.model.chat.content;

import java.io.Serializable;

/**
 * The content of a "user_info" message: the user card's description text.
 */
public class UserInfoContent implements Serializable {
    private String description;

    public String getDescription() {
        return description;
    }
}
