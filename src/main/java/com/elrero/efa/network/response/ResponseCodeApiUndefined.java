package com.elrero.efa.network.response;

public final class ResponseCodeApiUndefined extends ResponseCode {

    public ResponseCodeApiUndefined(int code) {
        super(code);
    }

    @Override
    public boolean isSuccess() {
        int code = getCode();
        // Only the 2xx range counts as success; the 4xx to 5xx range and any other code do not.
        if (200 <= code && code <= 299)
            return true;
        else if (400 <= code && code <= 599)
            return false;
        else
            return super.isSuccess();
    }
}
