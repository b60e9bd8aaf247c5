package com.ixvirio.app.data.exception;

import com.ixvirio.app.domain.error.model.ApiError;

/**
 * A request that the server refused, with the server's {@link ApiError}.
 */
public class ServerException extends Exception {
    private final ApiError error;

    public ServerException(ApiError error) {
        super(error.getMessage());
        this.error = error;
    }

    public ApiError getError() {
        return error;
    }

    public ApiError getApiError() {
        return error;
    }
}
